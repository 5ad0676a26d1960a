package jp.co.renmeto.quiz_kit.challenge.blank;

import android.content.Context;

import jp.co.renmeto.quiz_kit.challenge.CardDrillQuestionDescriptionView;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.util.U;

/**
 * Fill-in-the-blank card: the blank "(    )" in the question is filled with the highlighted answer
 * once the answer is shown.
 */
public class FillBlankQuestionDescriptionView extends CardDrillQuestionDescriptionView {
    public FillBlankQuestionDescriptionView(Context context) {
        super(context);
    }

    @Override
    protected void onShowAnswerChanged(boolean showAnswer) {
        Question question = getQuestion();
        if (question == null) {
            return;
        }
        U.UI.setHtmlOrText(getDescriptionTextView(),
                showAnswer ? FillBlankChallenge.Highlighter.highlightQuestion(question) : question.getDescription());
    }
}
