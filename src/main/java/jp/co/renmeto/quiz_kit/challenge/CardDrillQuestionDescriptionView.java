package jp.co.renmeto.quiz_kit.challenge;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.util.U;

/**
 * Flash card: the question's text and image, with its answer under them once the answer is shown.
 */
public class CardDrillQuestionDescriptionView extends TextImageQuestionDescriptionView {
    private final TextView answerView;

    public CardDrillQuestionDescriptionView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        answerView = new TextView(context);
        answerView.setGravity(Gravity.CENTER);
        answerView.setTextColor(ContextCompat.getColor(context, R.color.qk_challenge_text_image_question_description_text_color));
        answerView.setVisibility(GONE);
        addView(answerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The description text view, for views that show the answer inside the description. */
    protected TextView getDescriptionTextView() {
        return textView;
    }

    @Override
    public void setQuestion(Question question) {
        super.setQuestion(question);
        answerView.setVisibility(GONE);
    }

    @Override
    protected void onShowAnswerChanged(boolean showAnswer) {
        if (showAnswer && getQuestion() != null) {
            U.UI.setHtmlOrText(answerView, getQuestion().getAnswer());
        }
        answerView.setVisibility(showAnswer ? VISIBLE : GONE);
    }
}
