/*
 * Tunes the HTML multiple choice challenge screen for daimon quizzes. It takes the parent's sound
 * player and turns question sound off, and it leaves the question bar empty. It uses a
 * DaimonHTMLMCQuestionViewHolder for content and an AutoNextResultViewHolder for results.
 * Bookmarks are reported as disabled, and isDaimon reports true.
 */
package jp.co.renmeto.quiz_kit.challenge.builder;

import jp.co.renmeto.quiz_kit.challenge.AutoNextResultViewHolder;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundPlayer;
import jp.co.renmeto.quiz_kit.challenge.NullMenuItemDelegate;
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder;
import jp.co.renmeto.quiz_kit.challenge.QuestionMenuItemDelegate;
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder;
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder;
import jp.co.renmeto.quiz_kit.challenge.html_mc.DaimonHTMLMCQuestionViewHolder;

/**
 * Change the settings related to the challenge screen of daimon HTML multiple choice quizzes.
 */

public class DaimonHTMLMCQuestionChallengeActivityBuilder extends HTMLMCQuestionChallengeActivityBuilder {
    @Override
    public ChallengeSoundPlayer buildChallengeMusicPlayer(ChallengeActivity activity) {
        ChallengeSoundPlayer ret = super.buildChallengeMusicPlayer(activity);
        // Only the question sound is switched off; every other player setting comes from
        // HTMLMCQuestionChallengeActivityBuilder.
        ret.setQuestionSoundEnabled(false);
        return ret;
    }

    @Override
    public QuestionMenuItemDelegate buildQuestionBarButtonItem(ChallengeActivity activity) {
        // Returns the shared NullMenuItemDelegate instance instead of creating a delegate on each
        // call.
        return NullMenuItemDelegate.instance;
    }

    @Override
    public QuestionContentViewHolder buildQuestionContentViewHolder(ChallengeActivity activity) {
        return new DaimonHTMLMCQuestionViewHolder(activity, false);
    }

    @Override
    public boolean bookmarksEnabled(ChallengeActivity activity) {
        // Any result generator this builder creates with bookmarksEnabled(activity) receives
        // false.
        return false;
    }

    @Override
    public QuestionResultViewHolder buildQuestionResultViewHolder(ChallengeActivity activity, QuestionResultEffectViewHolder questionResultEffectView) {
        // The result holder is built from the activity and the flag alone; the effect holder
        // argument is not passed on.
        return new AutoNextResultViewHolder(activity, true);
    }

    @Override
    public boolean isDaimon() {
        return true;
    }
}
