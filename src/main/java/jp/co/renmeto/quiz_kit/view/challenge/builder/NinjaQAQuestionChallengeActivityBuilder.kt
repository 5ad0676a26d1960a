/*
 * Supplies the shared setup for Ninja question-and-answer challenges and leaves only the question
 * content view holder abstract for subclasses. It picks the Ninja music player, a pass button, the
 * default result promoter and a generator made by NinjaQAResultContentGeneratorFactory. Whether an
 * end-of-challenge result view exists is decided from the activity's state at build time.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import resultcontent.NinjaQAResultContentGeneratorFactory
import resultcontent.QuestionResultContentGenerator
import jp.co.renmeto.quiz_kit.model.style.NinjaQAChallengeMusicPlayer
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeMusicPlayer
import jp.co.renmeto.quiz_kit.view.challenge.common.IconQuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.PassQuestionBarButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionBarButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.result.ChallengeResultPromoter
import jp.co.renmeto.quiz_kit.view.challenge.result.ChallengeResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.result.DefaultChallengeResultPromoter
import jp.co.renmeto.quiz_kit.view.challenge.result.QAQuestionChallengeResultViewHolder
import jp.co.renmeto.quiz_kit.view.drill.activity.AnswerListQuestionResultViewHolder

abstract class NinjaQAQuestionChallengeActivityBuilder : DefaultChallengeActivityBuilder() {
  override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeMusicPlayer =
      NinjaQAChallengeMusicPlayer()

  override fun buildQuestionBarButtonItem(challengeActivity: ChallengeActivity): QuestionBarButtonItem =
      PassQuestionBarButtonItem()

  // The result view is only shown for a cleared, non-final challenge with an ad and nothing to promote
  override fun buildChallengeResultViewHolder(challengeActivity: ChallengeActivity): ChallengeResultViewHolder? =
      if(challengeActivity.nextWallActionExecutor.hasAd()
          && challengeActivity.challenge.result?.isClear == true
          && !challengeActivity.challenge.isLastChallenge
          && !DefaultChallengeResultPromoter().isPromotable(challengeActivity)) {
        // Reached only when all four checks pass; the check constructs its own
        // DefaultChallengeResultPromoter rather than using the one from
        // buildChallengeResultPromoter, and `isClear == true` treats a null result as not cleared.
        QAQuestionChallengeResultViewHolder(challengeActivity)
      } else {
        // Null is returned when there is no ad, the result is missing or not clear, the challenge
        // is the last one, or the state is promotable.
        null
      }

  override fun buildChallengeResultPromoter(challengeActivity: ChallengeActivity): ChallengeResultPromoter =
      DefaultChallengeResultPromoter()

  override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator =
      NinjaQAResultContentGeneratorFactory.create()

  override fun buildQuestionResultViewHolder(challengeActivity: ChallengeActivity, questionResultEffectViewHolder: QuestionResultEffectViewHolder): QuestionResultViewHolder {
    // Builds its own icon effect holder with fixed flags (true, false, false) instead of using the
    // questionResultEffectViewHolder argument, and passes 1000 and 2000 as the last two arguments.
    return AnswerListQuestionResultViewHolder(challengeActivity, questionResultContentGenerator, IconQuestionResultEffectViewHolder(challengeActivity, true, false, false), 1000, 2000)
  }

  /**
   * Re-declared abstract so every concrete subclass must provide the question content view.
   */
  abstract override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder
}
