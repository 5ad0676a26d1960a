/*
 * Left action-bar item whose status, set through setStatus, decides both its icon and what a tap
 * does.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import jp.co.renmeto.quiz_kit.R

abstract class LeftQuestionBarButtonItem {

    enum class Status {
        BACK_BUTTON, DISABLED, ENABLED
    }

    abstract val actionBarIcon: Int

    /**
     * Passes 0, the subclass icon or a blank drawable to z, depending on the status.
     */
    fun setStatus(challengeActivity: ChallengeActivity, status: Status) {
        this.status = status
        when (status) {
            Status.BACK_BUTTON -> {
                challengeActivity.supportActionBar?.z(0)
            }
            Status.ENABLED -> {
                challengeActivity.supportActionBar?.z(actionBarIcon)
            }
            Status.DISABLED -> {

                challengeActivity.supportActionBar?.z(R.drawable.ic_blank_24dp)
            }
        }
    }

    /**
     * Null until setStatus is first called; until then onSelected does nothing and returns true.
     */
    private var status: Status? = null

    abstract fun onSelectedAction(challengeActivity: ChallengeActivity): Boolean

    /**
     * BACK_BUTTON finishes the activity and returns true; only ENABLED reaches the subclass
     * action, whose result is returned.
     */
    fun onSelected(challengeActivity: ChallengeActivity): Boolean {
        if (status == Status.BACK_BUTTON) {
            challengeActivity.finish()
        }

        return if (status == Status.ENABLED) {
            onSelectedAction(challengeActivity)
        } else true

    }

}
