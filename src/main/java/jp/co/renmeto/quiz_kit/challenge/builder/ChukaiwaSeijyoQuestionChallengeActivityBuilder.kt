/*
 * Button2-based builder that disables the instruction dialog, plays sounds through
 * AnswerSoundChallenge and renders answers as HTML. Its result content generator is built from the
 * activity's challenge and bookmark setting. The answer panel after each question wraps the pool's
 * fallback WebView and fills the height left in its parent.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundPlayer
import jp.co.renmeto.quiz_kit.challenge.ChallengeView
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.html.AnswerHtmlPresenter
import jp.co.renmeto.quiz_kit.challenge.html.InstructionDialog
import jp.co.renmeto.quiz_kit.challenge.html_mc.WebViewPool
import jp.co.renmeto.quiz_kit.challenge.a0.ActivityHook
import jp.co.renmeto.quiz_kit.challenge.result.ChallengeContentGenerator
import jp.co.renmeto.quiz_kit.challenge.result.ContentGenerator
import jp.co.renmeto.quiz_kit.challenge.sound.AnswerSoundChallenge
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillQuestionResultViewHolder

class ChukaiwaSeijyoQuestionChallengeActivityBuilder : Button2QuestionChallengeActivityBuilder() {

    override fun buildChallengeInstructionPresenter(challengeActivity: ChallengeActivity): ActivityHook {
        // A dialog is still returned as the hook, but with its instruction disabled rather than
        // replaced by a no-op hook.
        val instructionDialog = InstructionDialog()
        instructionDialog.setInstructionEnabled(false)
        return instructionDialog
    }

    override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeSoundPlayer {
        // The second flag is read from isQuestionEffectViewShowOnlyMaru, which Button2 returns as
        // false, so it follows any further override.
        return AnswerSoundChallenge(true, isQuestionEffectViewShowOnlyMaru())
    }

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): ContentGenerator {
        val challenge = challengeActivity.challenge
        // The flag is asked once here, so the generator keeps the bookmark setting from the moment
        // it is built.
        val bookmarksEnable = bookmarksEnabled(challengeActivity)
        return ChallengeContentGenerator(challenge, bookmarksEnable)
    }

    override fun buildQuestionResultViewHolder(challengeActivity: ChallengeActivity, questionResultEffectViewHolder: QuestionResultEffectViewHolder): QuestionResultViewHolder {
        return object : DrillQuestionResultViewHolder(challengeActivity,
            questionResultContentGenerator, questionResultEffectViewHolder) {
            override fun createAnswerViewHolder(context: Context, parent: ViewGroup): ChallengeView {
                // Unlike the Chinese builder this takes the fallback WebView; the this@ label
                // picks the builder's generator, not one inherited by the anonymous subclass.
                val presenter = AnswerHtmlPresenter(challengeActivity,
                    this@ChukaiwaSeijyoQuestionChallengeActivityBuilder.questionResultContentGenerator,
                    WebViewPool.getInstance(context)
                        .acquireFallbackWebView(challengeActivity))
                val answerMarginBottom =
                    context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginBottom)
                val answerMarginLeftRight =
                    context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginLeftRight)
                // Zero height with weight 1.0 makes the panel take all leftover height in a
                // vertical LinearLayout parent.
                val params =
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f)
                // The top margin is 0, while the sides and bottom use the shared answer-layout
                // dimensions.
                params.setMargins(answerMarginLeftRight, 0, answerMarginLeftRight, answerMarginBottom)
                parent.addView(presenter.view, params)
                presenter.view
                    .setBackgroundColor(ContextCompat.getColor(context,
                        R.color.qk_theme_menu_background))
                return presenter
            }
        }
    }
}
