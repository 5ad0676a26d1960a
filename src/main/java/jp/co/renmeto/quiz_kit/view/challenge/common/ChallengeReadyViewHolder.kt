/*
 * Holds an optional inflated view for the ready step and tells the delegate once that step is
 * finished.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.view.LayoutInflater
import android.view.ViewGroup

open class ChallengeReadyViewHolder(
		val delegate: Delegate?, parent: ViewGroup, layoutID: Int) {

	/**
	 * A layout ID of 0 means no view is inflated and view stays null.
	 */
	var view: ViewGroup? = if (layoutID != 0) {
        LayoutInflater.from(parent.context).inflate(layoutID, parent, false) as ViewGroup
    } else {
        null
    }

	open val needsPendingStartQuestion: Boolean
		get() = false

	interface Delegate {
		fun onChallengeReadyViewHolderDidFinish(challengeReadyViewHolder: ChallengeReadyViewHolder)
	}

	/**
	 * Does nothing when no delegate was given.
	 */
	protected fun notifyOnChallengeReadyViewHolderDidFinish() {
		delegate?.onChallengeReadyViewHolderDidFinish(this)
	}

	open fun ready() {
		notifyOnChallengeReadyViewHolderDidFinish()    // サブクラスが override する場合は、処理が終わったら呼ぶ
	}

}
