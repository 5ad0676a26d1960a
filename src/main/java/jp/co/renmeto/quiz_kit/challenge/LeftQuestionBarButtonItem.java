/*
 * Controls the action bar's home button on the question screen in three modes: a back button, an
 * inert button, or a button whose action a subclass supplies. applyToActionBar records the mode
 * and sets the matching indicator icon. handleClick later dispatches on that recorded mode, either
 * finishing the activity, swallowing the click, or delegating to onEnabledClick.
 */
package jp.co.renmeto.quiz_kit.challenge;

import jp.co.renmeto.quiz_kit.R;

public abstract class LeftQuestionBarButtonItem {

    private Status status;

    public enum Status {
        BACK_BUTTON,
        DISABLED,
        ENABLED
    }

    public abstract int getIconResId();
    public abstract boolean onEnabledClick(ChallengeActivity activity);

    public final void applyToActionBar(ChallengeActivity activity, Status stat) {
        this.status = stat;
        switch (stat) {
            case BACK_BUTTON:
            	activity.getSupportActionBar().setHomeAsUpIndicator(0);
                break;
            case DISABLED:
            	activity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_blank_24dp);
                break;
            case ENABLED:
            	activity.getSupportActionBar().setHomeAsUpIndicator(getIconResId());
                break;
        }
    }

    public final boolean handleClick(ChallengeActivity activity) {
        // Depends on applyToActionBar having run first, because switching on a null status throws
        // NullPointerException.
        switch (status) {
            case BACK_BUTTON: {
                activity.finish();
                return true;
            }
            case DISABLED:
                return true;
            case ENABLED:
                return onEnabledClick(activity);
        }
        return false;
    }
}
