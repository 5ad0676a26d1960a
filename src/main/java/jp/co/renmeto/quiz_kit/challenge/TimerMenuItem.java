/*
 * Shows the countdown in a menu item's title: the challenge time at bind, then the remaining whole
 * seconds on each tick.
 */
package jp.co.renmeto.quiz_kit.challenge;

import android.view.MenuItem;

import java.util.Locale;

public class TimerMenuItem extends QuestionMenuItemDelegate {

    @Override
    public void bind(ChallengeActivity activity, MenuItem menuItem) {
        super.bind(activity, menuItem);
        setTitle(String.format(Locale.JAPAN, "%d", activity.getChallenge().getChallengeTime()));
    }

    @Override
    public void onTick(QuestionTimerInterface timer, long elapsedMillis, long remainingMillis) {
        // Rounds half up, so 2499 ms shows 2 and 2500 ms shows 3; past zero it shows negative
        // values such as -1.
        setTitle(String.format(Locale.JAPAN, "%d", Math.round(remainingMillis / (double)1000)));
    }
}
