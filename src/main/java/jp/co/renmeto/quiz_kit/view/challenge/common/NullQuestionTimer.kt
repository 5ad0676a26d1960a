/*
 * Supplies a timer that never runs: no delegates, zero allotted and passed time, always invalid,
 * and start, stop, abort and resume do nothing.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

class NullQuestionTimer private constructor() : QuestionTimerInterface {

    override val delegates: List<QuestionTimerInterface.QuestionTimerDelegateInterface>
        get() = emptyList()

    override val allotedMillTime: Long
        get() = 0

    override val passedMillTime: Long
        get() = 0

    override val isValid: Boolean
        get() = false

    override fun start() {}

    override fun stop() {}

    override fun abort() {}

    override fun resume(newDelegates: List<QuestionTimerInterface.QuestionTimerDelegateInterface>) {}

    companion object {
        /**
         * The single shared instance, published as a plain static field for Java callers.
         */
        @JvmField
        val I = NullQuestionTimer()
    }
}
