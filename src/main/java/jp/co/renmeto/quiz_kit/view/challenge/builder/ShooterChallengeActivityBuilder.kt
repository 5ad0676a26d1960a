/*
 * Holds the common setup for shooter-style challenges and leaves the question content view
 * abstract. Several choices hinge on questionResultContentGenerator.showsEffect(): bookmarks need
 * it, it picks an icon effect holder over a null one, and it sets the result view holder's fourth
 * argument. The question cell layout follows the question type of the challenge's quiz category.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import android.view.LayoutInflater
import renderer.MC5QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.feature.BookmarksFeature
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.IconQuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.NullQuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.view.drill.activity.AnswerListQuestionResultViewHolder

abstract class ShooterChallengeActivityBuilder : DefaultChallengeActivityBuilder() {
  /**
   * Always true for this builder and its subclasses unless they override it again.
   */
  override val needsPendingQuestion: Boolean
    get() = true

  /**
   * Bookmarks need both the feature enabled for the activity and a generator that shows effects;
   * either one false disables them.
   */
  override fun bookmarksEnabled(challengeActivity: ChallengeActivity) =
      BookmarksFeature.enabled(challengeActivity) && questionResultContentGenerator.showsEffect()

  override fun buildQuestionCellViewRenderer(challengeActivity: ChallengeActivity): QuestionCellViewRenderer {
    // Description-type questions get the description row layout and every other type the word row
    // layout; both go to the same MC5QuestionCellViewRenderer.
    val questionCellLayoutResource =
        if (challengeActivity.challenge.quizCategory.questionType.isDescription) {
          R.layout.qk_shooter_description_question_row
        } else {
          R.layout.qk_shooter_word_question_row
        }
    return MC5QuestionCellViewRenderer(LayoutInflater.from(challengeActivity), questionCellLayoutResource)
  }

  /**
   * Re-declared abstract so each concrete shooter builder supplies its own question content view.
   */
  abstract override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder

  override fun buildQuestionResultEffectViewHolder(challengeActivity: ChallengeActivity): QuestionResultEffectViewHolder =
      if (questionResultContentGenerator.showsEffect()) {
        // Passes whether only the maru mark is shown, true, and whether the generator shows the
        // wrong mark.
        IconQuestionResultEffectViewHolder(challengeActivity, isQuestionEffectViewShowOnlyMaru(), true, questionResultContentGenerator.showsWrongMark())
      } else {
        // Without effects, a null effect holder is used so no result icon is drawn.
        NullQuestionResultEffectViewHolder(challengeActivity)
      }

  override fun buildQuestionResultViewHolder(challengeActivity: ChallengeActivity, questionResultEffectViewHolder: QuestionResultEffectViewHolder): QuestionResultViewHolder {
    // Example: with effects shown the fourth argument is 0, without them it is 300; the last
    // argument is always 0.
    return AnswerListQuestionResultViewHolder(challengeActivity, questionResultContentGenerator, questionResultEffectViewHolder, if (questionResultContentGenerator.showsEffect()) 0 else 300, 0)
  }

}
