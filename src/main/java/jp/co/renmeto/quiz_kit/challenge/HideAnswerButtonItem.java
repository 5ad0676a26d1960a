/*
 * Menu item with the answer title that, when clicked, enables the activity's content so the answer
 * shows and then hides itself. Unlike the toggling answer item, it keeps no state and submits
 * nothing.
 */
package jp.co.renmeto.quiz_kit.challenge;

import android.view.MenuItem;

import jp.co.renmeto.quiz_kit.R;

/**
 * 答えボタン（押すと自身を隠す）
 */
public class HideAnswerButtonItem extends QuestionMenuItemDelegate {
    @Override
    public void bind(final ChallengeActivity activity, MenuItem menuItem) {
        super.bind(activity, menuItem);
        setTitleRes(R.string.qk_answer);
        setOnClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // 答えを表示してボタンを隠す
                activity.setContentEnabled();
                item.setVisible(false);
                return false;
            }
        });
    }
}
