/*
 * Adapts the drill app type for puzzle apps by overriding how quizzes are listed and how a
 * challenge is shown and ended. Quiz and test quiz entries become QuizItem and TestQuizItem cells,
 * and the question bar gets an answer button. Answers are not marked right or wrong, and the
 * question index text is the challenge's name. After a challenge, this type returns null for the
 * result page builder, asks for no review and does not play the quiz-result music. It stays
 * abstract, so a concrete subclass must supply whatever DrillAppType leaves open.
 */
package jp.co.renmeto.quiz_kit.component.app_type.puzzle.service;

import android.content.Context;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.QuestionCellViewRenderer;
import jp.co.renmeto.quiz_kit.challenge.QuestionMenuItemDelegate;
import jp.co.renmeto.quiz_kit.challenge.TimeoverMenuItem;
import jp.co.renmeto.quiz_kit.challenge.result2.ResultPageBuilder;
import jp.co.renmeto.quiz_kit.component.app_type.drill.service.DrillAppType;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.TestQuiz;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.study.quizcell.QuizItem;
import jp.co.renmeto.quiz_kit.study.quizcell.TestQuizItem;
import jp.co.renmeto.quiz_kit.study.ClickLocker;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;

public abstract class PuzzleAppType extends DrillAppType {
    @Override
    public CellViewModel<Quiz> buildChallengeListQuizViewModel(Quiz quiz, ClickLocker clickLocker) {
        // Each plain quiz becomes a QuizItem cell sharing the caller's click locker.
        return new QuizItem(quiz, clickLocker);
    }

    @Override
    public CellViewModel<Quiz> buildChallengeListTestQuizViewModel(TestQuiz quiz, ClickLocker clickLocker) {
        // Test quizzes get their own TestQuizItem cell type.
        return new TestQuizItem(quiz, clickLocker);
    }

    @Override
    public QuestionMenuItemDelegate buildQuestionBarButtonItem(boolean isTimed) {
        // isTimed is ignored, so timed and untimed challenges show the same answer-labelled
        // button.
        return new TimeoverMenuItem(R.string.qk_answer);
    }

    @Override
    public boolean isAnswerOKNG() {
        // Disables the OK/NG judgement display for answers.
        return false;
    }

    @Override
    public String getChallengeQuestionIndexString(Context context, Challenge challenge) {
        // The challenge's name stands in for a question-position string.
        return challenge.getName(context);
    }

    @Override
    public ResultPageBuilder buildChallengeResultViewHolder(ChallengeActivity challengeActivity, QuestionCellViewRenderer questionCellViewRenderer) {
        // Returns null, not a builder.
        return null;
    }

    @Override
    public boolean isRequestReviewOnChallengeResult() {
        // Finishing a challenge never triggers a review request for this app type.
        return false;
    }

    @Override
    public boolean challengeMusicPlayerIsPlayQuizResult2() {
        // Turns off the quiz-result music path for this app type.
        return false;
    }
}
