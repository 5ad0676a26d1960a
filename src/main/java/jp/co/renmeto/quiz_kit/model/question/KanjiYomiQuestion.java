/*
 * Rebuilds the explanation: the description with the target text (description2, or the whole
 * description if that is blank) followed by the answer in parentheses, then the old explanation
 * and the extra description.
 */
package jp.co.renmeto.quiz_kit.model.question;

import jp.co.renmeto.app_kit.AppKitUtils;

public class KanjiYomiQuestion extends Question
{
    public KanjiYomiQuestion(String[] str)
    {
        super(str);
        String description2 = AppKitUtils.hasText(mDescription2) ? mDescription2 : mDescription;
        this.mAnswerExplanation = String.format("%s%n%s%n%s", mDescription.replace(description2, String.format("%s(%s)", description2, mAnswer)), mAnswerExplanation, mExtraDescription);
    }
}
