/*
 * Drives the challenge screen's action bar and options menu from a small visibility state.
 * setState records which of three menu groups show (1 for the question bar button, 2 for back, 3
 * for bookmark) and then invalidates the menu. updateMenuVisibility applies those flags, while
 * addMenuItems creates the items of groups 1 and 3. The screen-level methods pair a setState call
 * with a status for the optional left action-bar button and, where a custom header view exists,
 * swap that header against the plain title. createButtons must run before addMenuItems or
 * setQuestion, since both use questionBarButton without a null check.
 */
package jp.co.renmeto.quiz_kit;

import android.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import jp.co.renmeto.quiz_kit.challenge.BookmarkButtonItem;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.LeftQuestionBarButtonItem;
import jp.co.renmeto.quiz_kit.challenge.NullMenuItemDelegate;
import jp.co.renmeto.quiz_kit.challenge.QuestionMenuItemDelegate;
import jp.co.renmeto.quiz_kit.model.question.Question;

public class ChallengeMenuController {
    private ChallengeActivity activity;

    private QuestionMenuItemDelegate questionBarButton;
    private BookmarkButtonItem bookmarkMenuItem;
    private LeftQuestionBarButtonItem leftQuestionBarButton;
    /**
     * Custom action-bar view taken from the activity; when it is null the default title is kept
     * and every header show/hide step is skipped.
     */
    private View headerView;

    private boolean startEnabled = false;
    private boolean backVisible  = false;
    private boolean bookmarkVisible = false;

    /**
     * Puts the custom header in place of the title when the activity supplies one. The bookmark
     * item is created only when the builder enables bookmarks; otherwise bookmarkMenuItem stays
     * null and every bookmark step below is skipped.
     */
    public ChallengeMenuController(ChallengeActivity activity){
        this.activity = activity;

        headerView = activity.getFooterView2();
        if (headerView != null) {
            activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
            activity.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM);
            activity.getSupportActionBar().setCustomView(headerView);
        }

        if (activity.getBuilder().bookmarksEnabled(activity)) {
            bookmarkMenuItem = new BookmarkButtonItem();
        }
    }

    public QuestionMenuItemDelegate getQuestionBarButton() {
        return questionBarButton;
    }

    /**
     * Applies the stored flags by group id, so each group's items are shown or hidden together;
     * always returns true.
     */
    public boolean updateMenuVisibility(Menu menu) {
        menu.setGroupVisible(1, startEnabled);
        menu.setGroupVisible(2, backVisible);
        menu.setGroupVisible(3, bookmarkVisible);
        return true;
    }

    public void disableActions() {
        setState(false, false, false);
        if (leftQuestionBarButton != null) {
            leftQuestionBarButton.applyToActionBar(activity, LeftQuestionBarButtonItem.Status.DISABLED);
        }
    }

    public void disableActionsKeepBack() {
        setState(false, true, false);
        if (leftQuestionBarButton != null) {
            leftQuestionBarButton.applyToActionBar(activity, LeftQuestionBarButtonItem.Status.DISABLED);
        }
    }

    /**
     * Shows only the back group, switches the left button to its back state and replaces the
     * custom header with the ordinary title.
     */
    public void showBackButton(){
        setState(false, false, true);
        if (leftQuestionBarButton != null) {
            leftQuestionBarButton.applyToActionBar(activity, LeftQuestionBarButtonItem.Status.BACK_BUTTON);
        }
        if (headerView != null){
            activity.getSupportActionBar().setDisplayShowTitleEnabled(true);
            headerView.setVisibility(View.GONE);
        }
    }

    /**
     * Restores the custom header and hides the title, but leaves the menu-group flags unchanged;
     * only the left button is set to DISABLED.
     */
    public void showHeader() {
        if (leftQuestionBarButton != null) {
            leftQuestionBarButton.applyToActionBar(activity, LeftQuestionBarButtonItem.Status.DISABLED);
        }
        if (headerView != null) {
            activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
            headerView.setVisibility(View.VISIBLE);
        }
    }

    public void enableActions() {
        setState(true, false, false);
        if (leftQuestionBarButton != null) {
            leftQuestionBarButton.applyToActionBar(activity, LeftQuestionBarButtonItem.Status.ENABLED);
        }
    }

    /**
     * Order values 0 and 2 keep the question bar item ahead of the bookmark item. A
     * questionBarButton equal to NullMenuItemDelegate.instance adds no item to group 1.
     */
    public boolean addMenuItems(Menu menu) {
        if (questionBarButton != NullMenuItemDelegate.instance) {
            MenuItem questionBar = menu.add(1, 1, 0,"temp");
            questionBar.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            questionBarButton.bind(activity, questionBar);
        }
        if (bookmarkMenuItem != null) {
            MenuItem bookmark = menu.add(3, 3, 2, R.string.qk_bookmark);
            bookmark.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            bookmarkMenuItem.bind(activity, bookmark);
        }

        return true;
    }

    public void createButtons() {
        this.questionBarButton  = activity.getBuilder().buildQuestionBarButtonItem(activity);
        this.leftQuestionBarButton = activity.getBuilder().buildLeftQuestionBarButtonItem(activity);
    }

    /**
     * Handles only the action-bar home item: the left button's click handler runs when one was
     * built, otherwise the activity finishes. Any other id returns false.
     */
    public boolean handleHomeSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (leftQuestionBarButton != null) {
                leftQuestionBarButton.handleClick(activity);
            } else {
                activity.finish();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Arguments come in the order start, bookmark, back, which differs from the order the fields
     * are declared in.
     */
    public void setState(boolean startEnabled, boolean bookmarkVisible, boolean backVisible){
        // With a bookmark item present, the bookmark group replaces the start group
        if (startEnabled && bookmarkMenuItem != null && bookmarkVisible) {
            // Example: setState(true, true, false) with a bookmark item gives start false and
            // bookmark true, while backVisible keeps its previous value because this branch does
            // not assign it.
            this.startEnabled = false;
            this.bookmarkVisible = true;
        } else {
            this.startEnabled = startEnabled;
            this.bookmarkVisible = bookmarkVisible;
            this.backVisible  = backVisible;
        }
        // Marks the options menu as changed so Android prepares it again and the new flags can
        // take effect.
        activity.invalidateOptionsMenu();
    }

    /**
     * Each new question clears all three groups and disables the left button before the delegates
     * receive the question. questionBarButton must already have been set by createButtons.
     */
    public void setQuestion(Question question) {
        setState(false, false, false);
        if (leftQuestionBarButton != null) {
            leftQuestionBarButton.applyToActionBar(activity, LeftQuestionBarButtonItem.Status.DISABLED);
        }
        questionBarButton.setQuestion(question);
        if (bookmarkMenuItem != null) {
            bookmarkMenuItem.setQuestion(question);
        }
    }
}
