/*
 * Base layout for showing one quiz question. Callers set the question, bitmap manager and
 * answer/hint flags, and subclasses paint through drawContent, both on screen and into an exported
 * bitmap via renderToBitmap. The flag setters ignore unchanged values; otherwise they fire the
 * matching protected hook and invalidate so the view redraws. An optional play-sound button,
 * registered by subclasses, is told about each new question and can be hidden.
 */
package jp.co.renmeto.quiz_kit.challenge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.util.U;
import jp.co.renmeto.quiz_kit.view.challenge.common.BitmapManager;

public abstract class QuestionView extends LinearLayout {
    Question question;

    boolean showAnswer;
    boolean showHint;

    BitmapManager bitmapManager;

    boolean playSoundEnabled;

    private PlaySoundImageButton playSoundButton;

    public QuestionView(Context context) {
        super(context);
    }
    public QuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public boolean isPlaySoundEnabled() {
        return playSoundEnabled;
    }

    public boolean isShowAnswer() {
        return showAnswer;
    }

    public void hidePlaySoundButton() {
        if (getPlaySoundButton() != null) {
            getPlaySoundButton().setVisibility(INVISIBLE);
        }
    }

    /**
     * forImage is true when drawing into renderToBitmap's bitmap and false for on-screen drawing
     * in CanvasQuestionView.
     */
    public abstract void drawContent(Canvas canvas, boolean forImage);

    public BitmapManager getBitmapManager() {
        return bitmapManager;
    }


    protected PlaySoundImageButton getPlaySoundButton() {
        return playSoundButton;
    }

    public Question getQuestion() {
        return question;
    }
    public void onChallengeStarted(Challenge challenge) {}
    public void onChallengeUpdated(Challenge challenge) {}


    public void setBitmapManager(BitmapManager bitmapManager) {
        this.bitmapManager = bitmapManager;
    }

    public void setHasPlaySoundButton(boolean hasPlaySound) {
        this.playSoundEnabled = hasPlaySound;
    }

    public void setIsShowAnswer(Boolean value) {
        // The Boolean argument is unboxed for the comparison, so it must not be null; passing the
        // current value does nothing.
        if (showAnswer == value) return;

        showAnswer = value;
        onShowAnswerChanged(value);
        invalidate();
    }

    protected void onShowAnswerChanged(boolean showAnswer) {}
    protected void onShowHintChanged(boolean showHint) {}

    public void setIsShowHint(Boolean isShowHint) {
        if (showHint == isShowHint) return;

        // The same rule applies as for the answer flag: the argument must not be null, and an
        // unchanged value returns early.
        showHint = isShowHint;
        onShowHintChanged(isShowHint);
        invalidate();
    }
    public void setTextColor(int color) {}
    public void reset() {}

    protected void setPlaySoundButton(PlaySoundImageButton playSoundButton) {
        this.playSoundButton = playSoundButton;
    }

    public void setContentBackgroundColor(int contentBackgroundColor) {

    }


    public void setQuestion(final Question question) {
        this.question = question;
        // Reset directly, so onShowAnswerChanged is not called for this change.
        this.showAnswer = false;
        if (playSoundButton != null) playSoundButton.setQuestionForDescription(question);

        invalidate();
    }

    public void setTextSize(int textSize) {

    }

    public Bitmap renderToBitmap() {
        // Uses the current laid-out size; before layout the width or height is zero and
        // Bitmap.createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Bitmap backgroundImage = U.UI.decodeBitmapResource(getContext(), R.drawable.qk_list_background);
        // The background is stretched from its full size to cover the whole bitmap before the
        // content is drawn over it.
        canvas.drawBitmap(backgroundImage, new Rect(0, 0, backgroundImage.getWidth(), backgroundImage.getHeight()), new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), null);
        drawContent(canvas, true);
        // Only the temporary background is recycled; the returned bitmap belongs to the caller.
        backgroundImage.recycle();
        return bitmap;
    }
}
