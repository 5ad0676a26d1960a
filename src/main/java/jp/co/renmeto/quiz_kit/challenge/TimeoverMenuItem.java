/*
 * A menu item that submits a timeout choice for the current question to the activity when tapped;
 * its title defaults to the qk_pass string.
 */
package jp.co.renmeto.quiz_kit.challenge;

import android.view.MenuItem;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;

public class TimeoverMenuItem extends QuestionMenuItemDelegate {
    int titleResId;

    public TimeoverMenuItem() {
        this(R.string.qk_pass);
    }
    public TimeoverMenuItem(int titleResId) {
        this.titleResId = titleResId;
    }

    @Override
    public void bind(final ChallengeActivity activity, MenuItem menuItem) {
        super.bind(activity, menuItem);
        setTitleRes(titleResId);
        setOnClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // getQuestion() is read at click time, so the choice uses whatever question
                // setQuestion last stored.
                activity.submitChoice(UserChoice.createTimeoverChoice(getQuestion()));
                // Returning false leaves the click unconsumed, so Android's normal menu handling
                // still runs.
                return false;
            }
        });
    }
}
