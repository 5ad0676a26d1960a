/*
 * Declares whether a hook is enabled and attaches it to a ChallengeActivity.
 */
package jp.co.renmeto.quiz_kit.challenge.a0

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity

interface ActivityHook {
    fun isEnabled(): Boolean
    fun attach(activity: ChallengeActivity)
}
