/*
 * Question content holder for a fixed button layout that links the layout's button input view to
 * itself and acts as its own question index view, refreshing the index text on update. On each
 * challenge change it shows the extra description button only for a real, enabled instruction
 * presenter, and a tap on that button calls the presenter's attach.
 */
package jp.co.renmeto.quiz_kit.challenge.button

import android.graphics.Bitmap
import android.view.View
import android.widget.Button
import android.widget.TextView
import jp.co.renmeto.quiz_kit.QuizEnvironment
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionIndexHelper
import jp.co.renmeto.quiz_kit.challenge.QuestionIndexView
import jp.co.renmeto.quiz_kit.challenge.a0.NoOpActivityHook
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.service.ChallengeService

class ExtraButtonQuestionViewHolder(challengeActivity: ChallengeActivity, questionDescriptionViewResourceID: Int) : QuestionContentViewHolder(challengeActivity,
    R.layout.qk_challenge_button2_question_content, questionDescriptionViewResourceID, -1), QuestionIndexView {

    override val questionIndexView: QuestionIndexView
        get() = this

    // インデックス表示用View
    private val indexView: TextView = container.findViewById(R.id.qk_challenge_question_index)

    // 補足説明ボタン
    private val extraDescriptionButton: Button? = container.findViewById(R.id.qk_challenge_question_show_extra_description)

    init {
        // 選択肢を配置するViewを設定
        val view = container.findViewById<AbstractButtonUserIOView>(R.id.qk_challenge_question_user_input)
        view.owner = this
        setCallback(view)

        // The index typeface is replaced only when one is configured.
        if (QuizEnvironment.getInstance().applicationInformation.challengeTextTypeFace != null) {
            indexView.typeface = QuizEnvironment.getInstance().applicationInformation.challengeTextTypeFace
        }
    }

    override fun onUserChoice(challengeService: ChallengeService, userChoice: UserChoice) {
        // nothing to do
    }

    /** チャレンジの情報を更新します */
    override fun update(challenge: Challenge) {
        // インデックス表示を更新
        QuestionIndexHelper.showQuestionIndex(indexView, challenge)
    }

    override fun onChallengeChanged(challenge: Challenge) {
        super.onChallengeChanged(challenge)
        // NoOpActivityHook.default marks the placeholder presenter; with it, or with a disabled
        // presenter, the button is GONE and takes no space. Safe calls let layouts without the
        // button pass. The listener is set again on each change.
        if (activity.instructionPresenter == NoOpActivityHook.default || !activity.instructionPresenter.isEnabled()) {
            extraDescriptionButton?.visibility = View.GONE
        } else {
            extraDescriptionButton?.setOnClickListener { activity.instructionPresenter.attach(activity) }
            extraDescriptionButton?.visibility = View.VISIBLE
        }
    }

    override fun captureDescription(): Bitmap? {
        return null
    }
}
