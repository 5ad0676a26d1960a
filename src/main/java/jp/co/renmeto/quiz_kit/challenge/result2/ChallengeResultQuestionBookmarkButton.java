/*
 * Shows an image button that flips the bookmark of its assigned question and then redraws the on
 * or off icon from the question's current state. Until setQuestion is called, clicks and refreshes
 * do nothing.
 */
package jp.co.renmeto.quiz_kit.challenge.result2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.question.Question;

public class ChallengeResultQuestionBookmarkButton extends ImageButton {

    private Question question;

    public ChallengeResultQuestionBookmarkButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Colour 0 is fully transparent, so only the icon is drawn.
        setBackgroundColor(0);
        setScaleType(ScaleType.CENTER_INSIDE);
        setPadding(0, 0, 0, 0);

        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (question == null) {
                    return;
                }

                // The toggle is stored in the question's category bookmarks, and refreshIcon then
                // reads isBookmarked back from the question.
                question.getQuizCategory().getBookmarks().toggleIsBookmarked(question);
                refreshIcon();
            }
        });
    }

    public void setQuestion(Question question) {
        this.question = question;

        refreshIcon();
    }

    /**
     * With no question, the current image is left unchanged.
     */
    public void refreshIcon() {
        if (question == null) {
            return;
        }

        setImageResource(question.isBookmarked() ?
                R.drawable.qk_challenge_question_bookmark_on :
                R.drawable.qk_challenge_question_bookmark_off
        );
    }
}
