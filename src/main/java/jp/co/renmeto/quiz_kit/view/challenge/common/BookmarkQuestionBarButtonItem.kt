/*
 * Toolbar button that shows and toggles the bookmark state of the current question, redrawing its
 * icon after each toggle and each new question.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.view.MenuItem
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.Question

class BookmarkQuestionBarButtonItem : QuestionBarButtonItem() {

    /**
     * The state is read from the question itself; with no question set it reports true, so the
     * icon shows the on state.
     */
    private val isBookmarked: Boolean
        get() {
            val questionNotNull = this.question ?: return true
            return questionNotNull.isBookmarked
        }

    private fun update() {
        val drawableResID: Int
        if (!isBookmarked) {
            drawableResID = R.drawable.qk_challenge_question_bookmark_off
        } else {
            drawableResID = R.drawable.qk_challenge_question_bookmark_on
        }
        setIcon(drawableResID)
    }

    override fun onMenuItemCreated(challengeActivity: ChallengeActivity, menuItem: MenuItem) {
        super.onMenuItemCreated(challengeActivity, menuItem)
        update()
        this.onClickListener = OnClickListener { item ->
            if (question == null) {
                return@OnClickListener false
            }
            val questionNotNull = question ?: return@OnClickListener false
            // The question's category owns the bookmark list, so the toggle goes through it;
            // update then redraws the icon from the new state.
            questionNotNull.quizCategory.bookmarks.toggleIsBookmarked(questionNotNull)
            update()
            false
        }
    }

    override fun setQuestion(question: Question) {
        super.setQuestion(question)
        update()
    }
}
