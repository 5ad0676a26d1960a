/*
 * Drives a two-step answer menu item for the question screen. The first click marks the answer as
 * shown, retitles the item to the next label and enables the activity's content. The second click
 * submits a time-over choice for the current question. Setting a new question resets the flag and
 * title, so each question starts again at the first step.
 */
package jp.co.renmeto.quiz_kit.challenge;

import android.view.MenuItem;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;

/**
 * 答えボタン
 */
public class AnswerButtonItem extends QuestionMenuItemDelegate {
    boolean answerShown;

    public void setAnswerShown(boolean b) {
        answerShown = b;
    }

    public boolean isAnswerShown() {
        return answerShown;
    }

    @Override
    public void setQuestion(Question question) {
        super.setQuestion(question);
        setAnswerShown(false);
        setTitleRes(R.string.qk_answer);
    }

    @Override
    public void bind(final ChallengeActivity activity, MenuItem menuItem) {
        super.bind(activity, menuItem);
        setTitleRes(R.string.qk_answer);
        setOnClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (isAnswerShown()) {
                    // 「次へ」→「タイムオーバー」
                    activity.submitChoice(UserChoice.createTimeoverChoice(getQuestion()));
                } else {
                    // 「答えを見る」→「次へ」
                    setAnswerShown(true);
                    setTitleRes(R.string.qk_next);
                    activity.setContentEnabled();
                }
                // Returning false leaves the click unconsumed, so the normal menu item handling
                // still runs afterwards.
                return false;
            }
        });
    }
}
