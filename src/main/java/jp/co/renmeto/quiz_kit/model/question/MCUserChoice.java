/*
 * Records a multiple-choice pick: the choice's shown index and its number in the question's
 * choices. The number picks the text passed to the superclass, the description and the image path.
 * A timeover choice uses zeros, and text and image are empty for it.
 */
package jp.co.renmeto.quiz_kit.model.question;

import jp.co.renmeto.quiz_kit.util.U;

public class MCUserChoice extends UserChoice
{
    public static MCUserChoice createTimeoverChoice(Question question)
    {
        // Number 0 means the superclass still receives the first choice's text, but the two
        // getters check TIMEOVER before using it.
        return new MCUserChoice(question, AnswerKind.TIMEOVER, 0, 0);
    }

    public MCUserChoice(Question question, AnswerKind answerKind, int choiceIndex, int number)
    {
        super(question, answerKind, U.elementAt(question.getChoices(), number));
        mChoiceIndex = choiceIndex;
        mNumber = number;
    }

    public MCUserChoice(Question question, int choiceIndex, int number)
    {
        // The answer kind comes from question.getAnswers() at the same number; a number outside
        // that array throws ArrayIndexOutOfBoundsException.
        this(question, question.getAnswers()[number], choiceIndex, number);
    }

    public String getDescription()
    {
        if (mAnswerKind == AnswerKind.TIMEOVER)
        {
            return "TimeOver";
        }

        String[] choices = this.getQuestion().getChoices();

        String ret = U.elementAt(choices, mNumber);
        // A null from U.elementAt is turned into an empty string, and getImagePath does the same.
        if (ret == null)
        {
            return "";
        }
        return ret;
    }

    public int getChoiceIndex()
    {
        return mChoiceIndex;
    }

    int mChoiceIndex;

    public int getNumber()
    {
        return mNumber;
    }

    int mNumber;

    public String getImagePath()
    {
        if (mAnswerKind == AnswerKind.TIMEOVER)
        {
            return "";
        }
        String ret = U.elementAt(this.getQuestion().getChoiceImagePaths(), mNumber);
        if (ret == null)
            return "";
        return ret;
    }
}
