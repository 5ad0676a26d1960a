/*
 * Open question content holder for a caller-chosen layout that links the layout's button input
 * view to itself and acts as its own question index view, refreshing the index text on update. It
 * ignores user choices and offers no description bitmap.
 */
package jp.co.renmeto.quiz_kit.challenge.button

import android.graphics.Bitmap
import android.widget.TextView
import jp.co.renmeto.quiz_kit.QuizEnvironment
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionIndexHelper
import jp.co.renmeto.quiz_kit.challenge.QuestionIndexView
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.service.ChallengeService

open class TextQuestionViewHolder(challengeActivity: ChallengeActivity, layoutResourceId: Int, descriptionViewResourceId: Int) : QuestionContentViewHolder(challengeActivity, layoutResourceId, descriptionViewResourceId, -1), QuestionIndexView {

    val indexView: TextView = container.findViewById(R.id.qk_challenge_question_index)
    override val questionIndexView: QuestionIndexView
        get() = this

    /**
     * The layout must contain the input view; a missing one fails at the owner assignment with a
     * null pointer exception. Owner is set before the view is registered through setCallback.
     */
    init {
        val view = container.findViewById<AbstractButtonUserIOView>(R.id.qk_challenge_question_user_input)
        view.owner = this
        setCallback(view)

        // The configured typeface is applied only when present.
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

    override fun captureDescription(): Bitmap? {
        return null
    }
}
