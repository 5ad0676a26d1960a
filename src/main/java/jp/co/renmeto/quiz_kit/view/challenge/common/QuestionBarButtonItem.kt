/*
 * Base class for action-bar items tied to a question screen. onMenuItemCreated must run first to
 * store the activity and menu item; until then the protected setTitle, setEnabled, setIcon and
 * setOnClickListener calls do nothing because menuItem is null. setQuestion records the question
 * that subclasses read back through question, and the timer delegate callbacks are empty by
 * default.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.view.MenuItem

import jp.co.renmeto.quiz_kit.model.question.Question

abstract class QuestionBarButtonItem : QuestionTimerInterface.QuestionTimerDelegateInterface {

    /**
     * Stays null until setQuestion is called; subclasses read it only through the read-only
     * question property.
     */
    private var currentQuestion: Question? = null

    val question: Question?
        get() = currentQuestion

    private var challengeActivity: ChallengeActivity? = null
    private var menuItem: MenuItem? = null
    
    protected fun setTitle(titleResId: Int) {
        menuItem?.setTitle(titleResId)
    }

    protected fun setTitle(title: CharSequence) {
        menuItem?.title = title
    }

    protected fun setEnabled(enabled: Boolean) {
        menuItem?.isEnabled = enabled
    }

    protected fun setIcon(iconRes: Int) {
        menuItem?.setIcon(iconRes)
    }

    protected fun setOnClickListener(clickListener: MenuItem.OnMenuItemClickListener) {
        menuItem?.setOnMenuItemClickListener(clickListener)
    }

    open fun onMenuItemCreated(challengeActivity: ChallengeActivity, menuItem: MenuItem) {
        this.challengeActivity = challengeActivity
        this.menuItem = menuItem
    }

    open fun setQuestion(question: Question) {
        currentQuestion = question
    }

    override fun OnQuestionTimerTick(questionTimer: QuestionTimerInterface, passedTime: Long, leftTime: Long) {}

    override fun OnQuestionTimerWillAbort(questionTimer: QuestionTimerInterface) {}

    override fun OnQuestionTimerWillResume(questionTimer: QuestionTimerInterface) {}
}
