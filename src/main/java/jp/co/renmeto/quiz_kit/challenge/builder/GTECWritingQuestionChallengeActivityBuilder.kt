/*
 * Configures a challenge screen for one question type by extending the two-button builder and
 * replacing three factory hooks: the result content generator, the instruction presenter and the
 * result view holder. The result view holder is an anonymous DrillQuestionResultViewHolder whose
 * answer view is an AnswerHtmlPresenter backed by a fallback WebView from the shared WebViewPool.
 * Both the view holder and its answer presenter read the inherited questionResultContentGenerator,
 * so that generator must already exist when the answer view is created.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeView
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.challenge.a0.ActivityHook
import jp.co.renmeto.quiz_kit.challenge.result.ChallengeContentGenerator
import jp.co.renmeto.quiz_kit.challenge.result.ContentGenerator
import jp.co.renmeto.quiz_kit.challenge.html.AnswerHtmlPresenter
import jp.co.renmeto.quiz_kit.challenge.html.InstructionDialog
import jp.co.renmeto.quiz_kit.challenge.html_mc.WebViewPool
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillQuestionResultViewHolder

class GTECWritingQuestionChallengeActivityBuilder : Button2QuestionChallengeActivityBuilder() {

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): ContentGenerator {
        // Passes the activity's challenge together with the bookmark setting that the inherited
        // bookmarksEnabled helper derives from the activity.
        return ChallengeContentGenerator(challengeActivity.challenge, bookmarksEnabled(challengeActivity))
    }

    override fun buildChallengeInstructionPresenter(challengeActivity: ChallengeActivity): ActivityHook {
        return InstructionDialog()
    }

    override fun buildQuestionResultViewHolder(
        challengeActivity: ChallengeActivity,
        questionResultEffectViewHolder: QuestionResultEffectViewHolder
    ): QuestionResultViewHolder {
        return object : DrillQuestionResultViewHolder(challengeActivity, questionResultContentGenerator, questionResultEffectViewHolder) {
            override fun createAnswerViewHolder(context: Context, resultLayout: ViewGroup): ChallengeView {
                // Takes acquireFallbackWebView from the pool, whereas the other HTML builders in
                // this package call acquireWebView.
                val presenter = AnswerHtmlPresenter(
                    challengeActivity, questionResultContentGenerator,
                    WebViewPool.getInstance(context).acquireFallbackWebView(challengeActivity)
                )
                val bottom = context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginBottom)
                val lr = context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginLeftRight)
                // Height 0 with weight 1 makes the answer view fill whatever space its fixed-size
                // siblings leave, provided resultLayout is a LinearLayout. The side and bottom
                // margins come from the two dimension resources read above, and the top margin is
                // 0.
                resultLayout.addView(
                    presenter.view,
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        0,
                        1f
                    ).apply { setMargins(lr, 0, lr, bottom) }
                )
                // The color is resolved against the given context, so the active theme's value for
                // this resource applies.
                presenter.view.setBackgroundColor(ContextCompat.getColor(context, R.color.qk_theme_menu_background))
                return presenter
            }
        }
    }
}
