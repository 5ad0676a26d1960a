/*
 * Grammar question whose answers are compared after normalizing: lowercased, with all spaces and
 * dots removed. The stored answer is normalized once at construction, and the user's fragments are
 * joined and normalized the same way by buildAnswer.
 */
package jp.co.renmeto.quiz_kit.model.question;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.app_kit.AppKitUtils;
import jp.co.renmeto.quiz_kit.util.U;

public class EnglishGrammarQuestion extends Question
{
    public EnglishGrammarQuestion(String[] record)
    {
        super(record);

        mNormalizedAnswer = this.removeDot(this.getAnswer().toLowerCase().replace(" ", ""));
    }

    @Override
    public String[] getCandidateStrings()
    {
        List<String> ret = new ArrayList<>();
        // Stops at the first blank choice, so any choices after a gap are not offered.
        for (int i = 0; i < this.getChoices().length && AppKitUtils.hasText(mChoices[i]); i++)
        {
            ret.add(mChoices[i]);
        }
        return ret.toArray(new String[ret.size()]);
    }

    @Override
    public String buildAnswer(List<CharSequence> userAnswer)
    {
        // For example the fragments "He ", "is." join to "He is." and normalize to "heis", so
        // spacing and dots never affect matching.
        return this.removeDot(U.join(userAnswer, "").toLowerCase().replace(" ", ""));
    }

    @Override
    public String getNormalizedAnswer()
    {
        return mNormalizedAnswer;
    }

    private String mNormalizedAnswer;

    private String removeDot(String string)
    {
        return string.replace(".", "");
    }
}
