/*
 * Ties a toolbar MenuItem to question and timer events. bind() stores the item, and subclasses
 * update its title, icon and click listener through the final setters. All timer callbacks default
 * to doing nothing.
 */
package jp.co.renmeto.quiz_kit.challenge;

import android.view.MenuItem;

import jp.co.renmeto.quiz_kit.model.question.Question;

public abstract class QuestionMenuItemDelegate implements QuestionTimerInterface.QuestionTimerDelegateInterface {
    private MenuItem menuItem;
    private Question question;

    public final Question getQuestion() {
        return question;
    }

    protected final void setTitleRes(int resId) {
        // Every setter silently does nothing until bind() has supplied a menu item.
        if (menuItem == null) return;
        menuItem.setTitle(resId);
    }

    public void setQuestion(Question question) {
        this.question = question;
    }
    public void bind(ChallengeActivity activity, MenuItem menuItem) {
        this.menuItem = menuItem;
    }

    @Override
    public void onStart2(QuestionTimerInterface timer) {

    }

    protected final void setTitle(CharSequence title) {
        if (menuItem == null) return;
        menuItem.setTitle(title);
    }

    protected final void setOnClickListener(MenuItem.OnMenuItemClickListener listener) {
        if (menuItem == null) return;
        menuItem.setOnMenuItemClickListener(listener);
    }

    @Override
    public void onTick(QuestionTimerInterface timer, long elapsedMillis, long remainingMillis) {

    }

    @Override
    public void onFinish(QuestionTimerInterface timer) {

    }

    protected final void setIconRes(int iconResId) {
        if (menuItem == null) return;
        menuItem.setIcon(iconResId);
    }
}
