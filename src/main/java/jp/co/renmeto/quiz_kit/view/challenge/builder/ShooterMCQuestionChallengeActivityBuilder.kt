/*
 * Configures the multiple-choice shooter challenge, whose behaviour turns on two values read from
 * the challenge: challengeTime and is2Taku. beforeBuild caches is2Taku, and
 * buildQuestionContentViewHolder keeps the created holder so buildQuestionTimer can add it as a
 * timer delegate; the holder is only added if it was built before the timer. A positive
 * challengeTime enables both the time button and a real QuestionTimer, while zero or less gives
 * the null button and null timer.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import resultcontent.ExplanationQuestionResultContentGenerator
import resultcontent.NormalQuestionResultContentGenerator
import resultcontent.QuestionResultContentGenerator
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeMusicPlayer
import jp.co.renmeto.quiz_kit.view.challenge.common.NullQuestionBarButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.common.NullQuestionTimer
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionBarButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionTimer
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionTimerInterface
import jp.co.renmeto.quiz_kit.view.challenge.common.TimeQuestionBarButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.shooter.ShooterQuestionContentViewHolder

class ShooterMCQuestionChallengeActivityBuilder : ShooterChallengeActivityBuilder() {
  /**
   * Set only by buildQuestionContentViewHolder and null until then, in which case
   * buildQuestionTimer adds no extra delegate.
   */
  private var contentViewHolder: ShooterQuestionContentViewHolder? = null
  /**
   * Cached in beforeBuild; until then it is false, so canAnswerToMaru and
   * isQuestionEffectViewShowOnlyMaru return true.
   */
  private var is2Taku = false
  /**
   * Zero, so this builder supplies no description string resource, unlike the other builders.
   */
  override val challengeDescriptionResID: Int
    get() = 0

  override fun beforeBuild(challengeActivity: ChallengeActivity) {
    // The base setup runs first, then is2Taku is cached from the challenge.
    super.beforeBuild(challengeActivity)
    is2Taku = challengeActivity.challenge.is2Taku
  }

  /**
   * Both music player flags are false for this variant.
   */
  override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity) = ChallengeMusicPlayer(false, false)

  override fun buildQuestionBarButtonItem(challengeActivity: ChallengeActivity): QuestionBarButtonItem =
      if (challengeActivity.challenge.challengeTime > 0) {
        TimeQuestionBarButtonItem()
      } else {
        NullQuestionBarButtonItem
      }

  override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
    return ShooterQuestionContentViewHolder(challengeActivity).also {
      contentViewHolder = it
    }
  }

  /**
   * With an answer explanation the explanation generator is used; otherwise the normal generator
   * gets the challenge, the explanation flag, which is always false on this branch, and true.
   */
  override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator =
      if (challengeActivity.challenge.hasAnswerExplanation) {
        ExplanationQuestionResultContentGenerator()
      } else {
        NormalQuestionResultContentGenerator(challengeActivity.challenge, challengeActivity.challenge.hasAnswerExplanation, true)
      }

  override fun buildQuestionTimer(challengeActivity: ChallengeActivity, delegates: List<QuestionTimerInterface.QuestionTimerDelegateInterface>): QuestionTimerInterface {
    return if (challengeActivity.challenge.challengeTime > 0) {
      // The content view holder also follows the timer
      val delegateList = ArrayList(delegates)
      contentViewHolder?.let {
        delegateList.add(it)
      }
      // Example: a challengeTime of 30 with two delegates and a built holder yields a timer that
      // has three delegates.
      QuestionTimer(challengeActivity.challenge.challengeTime, delegateList)

    } else {
      // A challengeTime of zero or less gets the shared NullQuestionTimer, and the content holder
      // is not registered anywhere.
      NullQuestionTimer
    }
  }

  /**
   * Answering to maru is allowed only when is2Taku was false at beforeBuild.
   */
  override fun canAnswerToMaru() = !is2Taku

  override fun isQuestionEffectViewShowOnlyMaru() = !is2Taku
}
