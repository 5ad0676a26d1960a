/*
 * A left toolbar button with a white pause icon; clicking it while it is enabled opens the
 * activity's pause dialog.
 */
package jp.co.renmeto.quiz_kit.challenge;

import jp.co.renmeto.quiz_kit.R;

public class PauseBarButtonItem extends LeftQuestionBarButtonItem {
    @Override
    public boolean onEnabledClick(ChallengeActivity activity) {
        activity.showPauseDialog();
        return true;
    }

    @Override
    public int getIconResId() {
        return R.drawable.ic_pause_white_24dp;
    }
}
