/*
 * Coordinates the challenge screen's action bar: an optional custom title view, one
 * builder-supplied question button, the result buttons and the left home button. Phase methods
 * such as startQuestion, setQuestion and onShowQuestionResult set three visibility flags and
 * invalidate the options menu, so that onPrepareOptionsMenu, when the activity forwards it, shows
 * or hides each menu group. onBuildObjectsViaChallengeActivityBuilder must run before
 * onCreateOptionsMenu, or the builder button's menu item is added but never set up.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.view.Menu
import android.view.MenuItem
import android.view.View
import jp.co.renmeto.quiz_kit.model.question.Question

class ChallengeActivityNavigationBarManager(private val challengeActivity: ChallengeActivity) {
    /**
     * Group IDs let onPrepareOptionsMenu show or hide all items of one kind at once; result
     * buttons take item IDs offset by their list index.
     */
    companion object {

        const val BUILDER_QUESTION_BAR_BUTTON_MENU_ITEM_GROUP_ID = 1
        const val NEXT_BUTTON_MENU_ITEM_GROUP_ID = 2
        const val QUESTION_RESULT_BUTTON_MENU_ITEM_GROUP_ID = 3

        const val BUILDER_QUESTION_BAR_BUTTON_MENU_ITEM_ID = 1
        const val NEXT_BUTTON_MENU_ITEM_ID = 2
        const val QUESTION_RESULT_BUTTON_MENU_ITEM_ID = 3
    }

    private var menuItemBuilderQuestionBarButtonVisible = false
    private var menuItemQuestionResultQuestionBarButtonVisible = false
    private var menuItemNextButtonVisble = false

    /**
     * Built once at construction; null keeps the standard action bar and skips all title handling
     * below.
     */
    private val challengeTitleView: View? = challengeActivity.buildChallengeTitleView()
    var questionBarButtonItem: QuestionBarButtonItem? = null
        private set
    private var leftQuestionBarButtonItem: LeftQuestionBarButtonItem? = null
    private val questionResultQuestionBarButtonItems: MutableList<QuestionBarButtonItem>

    init {
        val title = challengeTitleView
        if (title != null) {
            challengeActivity.supportActionBar?.y(false)
            challengeActivity.supportActionBar?.w(true)
            challengeActivity.supportActionBar?.setCustomView(title)
        }
        this.questionResultQuestionBarButtonItems = ArrayList()
        // The result button list is fixed here, so it holds either no buttons or only the bookmark
        // button.
        if (challengeActivity.builder.bookmarksEnabled(challengeActivity)) {
            this.questionResultQuestionBarButtonItems.add(BookmarkQuestionBarButtonItem())
        }
    }

    fun onBuildObjectsViaChallengeActivityBuilder() {
        val builder = challengeActivity.builder
        this.questionBarButtonItem = builder.buildQuestionBarButtonItem(challengeActivity)
        this.leftQuestionBarButtonItem = builder.buildLeftQuestionBarButtonItem(challengeActivity)
    }

    fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The identity check against the NullQuestionBarButtonItem object skips the builder button
        // entirely; a null field still gets a menu item, just without setup.
        if (this.questionBarButtonItem !== NullQuestionBarButtonItem) {
            val menuItem =
                menu.add(BUILDER_QUESTION_BAR_BUTTON_MENU_ITEM_GROUP_ID, BUILDER_QUESTION_BAR_BUTTON_MENU_ITEM_ID, 0, "temp")
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            if (this.questionBarButtonItem != null) {
                questionBarButtonItem?.onMenuItemCreated(challengeActivity, menuItem)
            }
        }
        for ((menuOffset, item) in this.questionResultQuestionBarButtonItems.withIndex()) {
            // Order starts at 2 so result buttons come after the builder button at order 0; for
            // example, the bookmark button at index 0 gets ID 3 and order 2.
            val menuItem = menu.add(QUESTION_RESULT_BUTTON_MENU_ITEM_GROUP_ID, QUESTION_RESULT_BUTTON_MENU_ITEM_ID + menuOffset, menuOffset + 2, "temp")
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            item.onMenuItemCreated(challengeActivity, menuItem)
        }
        return true
    }

    fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the home item is handled: it goes to the left button when one was built and
        // otherwise finishes the activity; other items return false.
        if (item.itemId == android.R.id.home) {
            val nonNullLeftQuestioBarButtonItem = this.leftQuestionBarButtonItem
            if (nonNullLeftQuestioBarButtonItem != null) {
                leftQuestionBarButtonItem?.onSelected(challengeActivity)
            } else {
                challengeActivity.finish()
            }
            return true
        }
        return false
    }

    fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.setGroupVisible(BUILDER_QUESTION_BAR_BUTTON_MENU_ITEM_GROUP_ID, this.menuItemBuilderQuestionBarButtonVisible)
        menu.setGroupVisible(NEXT_BUTTON_MENU_ITEM_GROUP_ID, this.menuItemNextButtonVisble)
        menu.setGroupVisible(QUESTION_RESULT_BUTTON_MENU_ITEM_GROUP_ID, this.menuItemQuestionResultQuestionBarButtonVisible)
        return true
    }

    fun onShowChallengeResult() {
        setButtonVisivility(false, false, false)
        this.leftQuestionBarButtonItem?.setStatus(challengeActivity, LeftQuestionBarButtonItem.Status.DISABLED)
    }

    fun onShowQuestionResult() {
        // While a question result shows, only the result buttons such as bookmark are visible and
        // the left button is disabled.
        setButtonVisivility(false, true, false)
        this.leftQuestionBarButtonItem?.setStatus(challengeActivity, LeftQuestionBarButtonItem.Status.DISABLED)
    }

    fun setButtonVisivility(questionBarButtonVisible: Boolean, questionResultQuestionBarButtonVisible: Boolean, nextButtonVisible: Boolean) {
        // When both would show, the result buttons replace the builder button and the next button keeps its state
        if (questionBarButtonVisible && !this.questionResultQuestionBarButtonItems.isEmpty() && questionResultQuestionBarButtonVisible) {
            this.menuItemQuestionResultQuestionBarButtonVisible = true
            this.menuItemBuilderQuestionBarButtonVisible = false
        } else {
            // Example: startQuestion passes (true, false, false), which lands here and shows only
            // the builder button.
            this.menuItemBuilderQuestionBarButtonVisible = questionBarButtonVisible
            this.menuItemQuestionResultQuestionBarButtonVisible = questionResultQuestionBarButtonVisible
            this.menuItemNextButtonVisble = nextButtonVisible
        }
        // The flags take effect only when the menu is prepared again, which this invalidation
        // requests.
        challengeActivity.invalidateOptionsMenu()
    }

    fun setChallengeResultNavigationBar() {
        setButtonVisivility(false, false, true)
        this.leftQuestionBarButtonItem?.setStatus(challengeActivity, LeftQuestionBarButtonItem.Status.BACK_BUTTON)
        val title = challengeTitleView
        if (title != null) {
            challengeActivity.supportActionBar?.y(true)
            title.visibility = View.GONE
        }
    }

    fun setQuestion(question: Question) {
        // Everything stays hidden while a new question loads, and startQuestion shows the builder
        // button afterwards; each button receives the question so it can reset its own state.
        setButtonVisivility(false, false, false)
        this.leftQuestionBarButtonItem?.setStatus(challengeActivity, LeftQuestionBarButtonItem.Status.DISABLED)
        questionBarButtonItem?.setQuestion(question)
        for (questionResultQuestionBarButtonItem in this.questionResultQuestionBarButtonItems) {
            questionResultQuestionBarButtonItem.setQuestion(question)
        }
    }

    fun startChallenge() {
        this.leftQuestionBarButtonItem?.setStatus(challengeActivity, LeftQuestionBarButtonItem.Status.DISABLED)
        val title = challengeTitleView
        if (title != null) {
            challengeActivity.supportActionBar?.y(false)
            title.visibility = View.VISIBLE
        }
    }

    fun startQuestion() {
        setButtonVisivility(true, false, false)
        this.leftQuestionBarButtonItem?.setStatus(challengeActivity, LeftQuestionBarButtonItem.Status.ENABLED)
    }
}
