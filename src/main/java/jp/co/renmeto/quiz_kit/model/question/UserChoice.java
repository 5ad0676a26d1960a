/*
 * Records one answer attempt: the question, how it was graded and the raw input, with a factory
 * for time-outs; setAnswerKind lets the grade change after creation.
 */
package jp.co.renmeto.quiz_kit.model.question;

public class UserChoice {
    Question   mQuestion;
    AnswerKind mAnswerKind;
    String     mUserInput;

    public UserChoice(Question question, AnswerKind answerKind, String userInput) {
        mQuestion   = question;
        mAnswerKind = answerKind;
        mUserInput  = userInput;
    }

    /**
     * Time-outs carry an empty input rather than null.
     */
    public static UserChoice createTimeoverChoice(Question question) {
        return new UserChoice(question, AnswerKind.TIMEOVER, "");
    }

    public AnswerKind getAnswerKind() {
        return mAnswerKind;
    }

    public Question getQuestion() {
        return mQuestion;
    }

    public String getUserInput() {
        return mUserInput;
    }

    public void setAnswerKind(AnswerKind answerKind) {
        mAnswerKind = answerKind;
    }
}
