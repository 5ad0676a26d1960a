/*
 * Builds the HTML fragments and display flags for reviewing a multiple-choice answer.
 * getDisplayText joins three pieces in a fixed order: the marked choice list from getAnswerText,
 * the question's description answer, and its explanation. The flags turn off speech, hints, images
 * and the separate answer block while keeping the explanation and user-input sections, so the
 * result is shown through the classes on the choice list.
 */
package jp.co.renmeto.quiz_kit.challenge.html_mc;

import android.content.Context;

import java.util.Locale;

import jp.co.renmeto.app_kit.AppKitUtils;
import jp.co.renmeto.quiz_kit.challenge.result.ContentGenerator;
import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;

public class HtmlMcAnswerFormatter
implements ContentGenerator {
    @Override
    public String getDisplayText(Context context, UserChoice choice) {
        return this.getAnswerText(context, choice) + this.getDescriptionAnswerText(context, choice) + this.getExplanation(context, choice);
    }

    @Override
    public String getAnswerText(Context context, UserChoice choice) {
        StringBuilder builder = new StringBuilder();
        Question info = choice.getQuestion();
        builder.append("<div class=\"qk_answer_user_choices\">");
        // Walks the choices by index and reads the answer kind at the same index, so the answers
        // array must be at least as long as the choices array.
        for (int i = 0; i < info.getChoices().length; ++i) {
            AnswerKind answer = info.getAnswers()[i];
            String choiceText = info.getChoices()[i];
            // Correct choices get the maru class; a wrong choice whose text equals the user's
            // input gets batsu; the rest get none. If the user picked a wrong choice, it shows
            // batsu and the correct one still shows maru; a correct pick shows only maru.
            String answerClassName = answer == AnswerKind.MARU ? "qk_answer_maru" : (choice.getUserInput().equals(choiceText) ? "qk_answer_batsu" : "qk_answer_none");
            builder.append("<div class=\"qk_answer_user_choice\">");
            builder.append(String.format(Locale.JAPAN, "<div class=\"qk_answer_image %s android\"></div>", answerClassName));
            // Per-choice answer text is optional: when choiceAnswers is shorter than the choices
            // or its entry is empty, the plain choice text is shown instead.
            String str2 = i < info.getChoiceAnswers().length ? info.getChoiceAnswers()[i] : "";
            builder.append(String.format("<div class=\"qk_text %s\">%s</div>", answerClassName, AppKitUtils.isNotEmpty(str2) ? str2 : choiceText));
            builder.append("</div>");
        }
        builder.append("</div>");
        return builder.toString();
    }

    @Override
    public String getDescriptionAnswerText(Context context, UserChoice choice) {
        return choice.getQuestion().getDescriptionAnswer();
    }

    @Override
    public boolean isSpeechPlayable(Context context, UserChoice choice) {
        return false;
    }

    @Override
    public boolean isHintShown(Context context, UserChoice userChoice) {
        return false;
    }

    @Override
    public boolean isExplanationShown() {
        return true;
    }

    @Override
    public boolean isImageShown(Context context, UserChoice choice) {
        return false;
    }

    @Override
    public boolean isAnswerShown() {
        return false;
    }

    @Override
    public boolean isUserInputShown() {
        return true;
    }

    @Override
    public String getExplanation(Context context, UserChoice choice) {
        return choice.getQuestion().getAnswerExplanation();
    }

    @Override
    public String getUserInputText(Context context, UserChoice choice) {
        // Returns empty text; the user's pick appears only through the classes in the choice list.
        return "";
    }
}
