/*
 * Provides a result-effect holder with no visible effect: it wraps a fresh empty FrameLayout for
 * the given context, reports null for the next, microphone and share buttons, and ignores
 * manual-next settings, new questions and effect requests.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.content.Context
import android.view.View
import android.widget.FrameLayout

import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice

class NullQuestionResultEffectViewHolder(context: Context) : QuestionResultEffectViewHolder(FrameLayout(context)) {

    override fun setIsManualNext(isManualNext: Boolean) {}

    override val nextButton: View?
        get() = null

    override val questionMicrophoneButton: View?
        get() = null

    override val questionShareButton: View?
        get() = null

    override fun onSetQuestion(challengeActivity: ChallengeActivity, challenge: Challenge, question: Question?) {}

    override fun showEffect(challenge: Challenge, userChoice: UserChoice) {}
}
