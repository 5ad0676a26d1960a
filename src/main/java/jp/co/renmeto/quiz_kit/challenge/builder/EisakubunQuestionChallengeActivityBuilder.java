/*
 * Adjusts the MC2 question builder for Eisakubun quizzes. It removes the question bar button and
 * always reports bookmarks as off. Results use an ExplanationResultContent shown through an
 * AutoNextResultViewHolder, and isDaimon reports true.
 */
package jp.co.renmeto.quiz_kit.challenge.builder;

import jp.co.renmeto.quiz_kit.challenge.AutoNextResultViewHolder;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.NullMenuItemDelegate;
import jp.co.renmeto.quiz_kit.challenge.QuestionMenuItemDelegate;
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder;
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder;
import jp.co.renmeto.quiz_kit.challenge.result.ExplanationResultContent;
import jp.co.renmeto.quiz_kit.challenge.result.ContentGenerator;

/**
 * It is a builder that assembles the question screen and the answering screen for Eisakubun quizzes.
 */

public class EisakubunQuestionChallengeActivityBuilder extends MC2QuestionChallengeActivityBuilder {

    @Override
    public QuestionMenuItemDelegate buildQuestionBarButtonItem(ChallengeActivity activity) {
        return NullMenuItemDelegate.instance;
    }

    @Override
    protected ContentGenerator buildQuestionResultContentGenerator(ChallengeActivity activity) {
        // Because bookmarksEnabled always returns false here, BaseResultContent shows the
        // explanation only when challenge.hasAnswerExplanation() is true.
        return new ExplanationResultContent(activity.getChallenge(), bookmarksEnabled(activity));
    }

    /**
     * Set it not to use bookmarks.
     *
     * @return Always returns false
     */
    @Override
    public boolean bookmarksEnabled(ChallengeActivity activity) {
        return false;
    }

    @Override
    public QuestionResultViewHolder buildQuestionResultViewHolder(
            ChallengeActivity activity,
            QuestionResultEffectViewHolder questionResultEffectView) {
        // The holder gets only the activity and true, the same as the daimon HTML multiple choice
        // builder.
        return new AutoNextResultViewHolder(activity, true);
    }

    @Override
    public boolean isDaimon() {
        // Builders that report daimon here include the daimon HTML multiple choice builder.
        return true;
    }

}
