/*
 * Reports itself disabled and ignores attach. The companion keeps one shared instance.
 */
package jp.co.renmeto.quiz_kit.challenge.a0

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity

class NoOpActivityHook : ActivityHook {
    override fun isEnabled(): Boolean = false

    override fun attach(activity: ChallengeActivity) {
        // do nothing
    }

    companion object {
        private val instance = NoOpActivityHook()
        @JvmStatic
        val default: NoOpActivityHook
            get() = instance
    }
}
