/*
 * Shows a bookmark menu item whose icon mirrors the current question's bookmark state. Clicking
 * toggles that state in the question's category bookmarks and redraws the icon. The icon is
 * refreshed both when a question is set and when the item is bound, and it shows the off icon
 * while no question is set.
 */
package jp.co.renmeto.quiz_kit.challenge;

import android.view.MenuItem;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.question.Question;

/**
 * ブックマークボタン
 */
public class BookmarkButtonItem extends QuestionMenuItemDelegate {
    private void updateBookmarkIcon() {
        if (getQuestion() != null) {
            setIconRes(getQuestion().isBookmarked()
                ? R.drawable.qk_challenge_question_bookmark_on
                : R.drawable.qk_challenge_question_bookmark_off);
        } else {
            setIconRes(R.drawable.qk_challenge_question_bookmark_off);
        }
    }

    @Override
    public void setQuestion(Question question) {
        super.setQuestion(question);
        updateBookmarkIcon();
    }

    @Override
    public void bind(final ChallengeActivity activity, MenuItem menuItem) {
        super.bind(activity, menuItem);
        updateBookmarkIcon();
        setOnClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Clicks that arrive before any question is set do nothing.
                if (getQuestion() == null) return false;
                getQuestion().getQuizCategory().getBookmarks().toggleIsBookmarked(getQuestion());
                updateBookmarkIcon();
                return false;
            }
        });
    }

}
