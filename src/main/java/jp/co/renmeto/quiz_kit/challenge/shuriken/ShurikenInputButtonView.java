/*
 * Input button for shuriken mode. When its title is non-empty, it draws a shared shuriken bitmap
 * with the title over it. rotateBackward spins the button twice while moving it to its paired
 * output button's rect, then lays it out there, tilted by a random angle. rotateClockwise snaps it
 * back to its own rect with a single spin. The bitmap is decoded once and shared by every
 * instance, and the empty onLayout leaves placement to explicit layoutInRect calls.
 */
package jp.co.renmeto.quiz_kit.challenge.shuriken;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

import jp.co.renmeto.app_kit.AppKitUtils;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.button.InputQuestionButton;
import jp.co.renmeto.quiz_kit.util.U;

///
/// 手裏剣モードの入力ボタン
///
public class ShurikenInputButtonView extends InputQuestionButton {

    // 手裏剣画像は全インスタンスで共有する
    private static Bitmap usedBitmap = null;
    /**
     * Source rect covering the whole shared bitmap, set together with it.
     */
    private static Rect usedBitmapRect;


    /**
     * Returns at once while any animation is still attached to the view, so a repeated call does
     * not start a second move.
     */
    protected void animateToRect(final View view, final Rect rect, int duration) {
        if (view.getAnimation() != null) {
            // already animated. do nothing
            return;
        }

        // アニメーション中は操作できないようにする
        view.setEnabled(false);

        int left = view.getLeft();
        int top = view.getTop();

        // These hold the target's left and top edges. From a view at (30, 480) to a target at (30,
        // 20), the deltas are 0 and -460.
        int right = rect.left;
        int bottom = rect.top;

        // X,Y方向のアニメーション   (アニメ後の状態を実際の配置状態にセットする必要がある)
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.ABSOLUTE, right - left,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, bottom - top);

        // 720 degrees is two full turns about the view's center during the move.
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 720f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        // true makes both animations share the set's interpolator, and setDuration applies the
        // same duration to both.
        AnimationSet as = new AnimationSet(true);
        as.addAnimation(rotateAnimation);
        as.addAnimation(translateAnimation);
        as.setDuration(duration);
        as.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 移動後、実際の配置を変更する
                U.UI.layoutInRect(view, rect);
                view.setEnabled(true);

                // ランダムな角度だけ傾けて表示する
                float degree = AppKitUtils.randomRange(0, 25);
                Animation ts = new RotateAnimation(0f, degree, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                // Zero duration with fill-after applies the tilt at once and keeps it after the
                // animation ends.
                ts.setDuration(0);
                ts.setFillAfter(true);
                view.startAnimation(ts);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(as);
    }

    /**
     * 自身の配置位置に戻し、その場で一回転させる
     */
    @Override
    public void rotateClockwise() {
        // Clears a move or a held tilt first, so the view starts upright.
        if (getAnimation() != null)
            clearAnimation();

        // 画面座標を配置しなおす
        U.UI.layoutInRect(this, getRect());

        // Invalidates the outer container so the button is redrawn at its restored position.
        getOwner().getOwner().getContainer().invalidate();

        // A single 360-degree turn over 200 ms with no fill-after, so the button ends upright.
        Animation ts = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ts.setDuration(200);
        startAnimation(ts);
    }

    /**
     * 出力ボタンの位置へ回転しながら移動する
     *
     */
    @Override
    public void rotateBackward() {
        // The target is the rect of the output button paired with this input, and the move takes
        // 200 ms.
        animateToRect(this, getOutputButton().getRect(), 200);
    }

    @Override
    public int getCancelSoundResourceID() {
        return R.raw.qk_challenge_user_io_button_cancel;
    }
    @Override
    public int getInputSoundResourceID() {
        return R.raw.qk_challenge_user_io_button_input;
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    public ShurikenInputButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Decoded with the first constructor's resources. Later instances reuse the same bitmap
        // and rect.
        if (usedBitmap == null) {
            usedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.qk_challenge_shuriken_user_input_button_used);
            usedBitmapRect = new Rect(0, 0, usedBitmap.getWidth(), usedBitmap.getHeight());
        }
        // Black fill paint, used for the title text drawn in onDraw.
        getPaint().setStyle(Paint.Style.FILL);
        getPaint().setColor(Color.BLACK);
    }

    ///
    /// タイトルがある場合は手裏剣画像を重ねて描画する
    ///
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String title = this.getButtonTitle();
        // With an empty title only the base drawing is shown. The title must not be null.
        if (title.isEmpty())
            return;
        Rect dst = new Rect(0, 0, getWidth(), getHeight());
        // Scales the whole bitmap to fill the view's bounds.
        canvas.drawBitmap(usedBitmap, usedBitmapRect, dst, null);

        Paint p = getPaint();
        // The text size is half the view's width, so a 180-pixel button uses 90-pixel text.
        p.setTextSize((float)((double)getWidth() * 0.5));
        U.UI.drawCenteredText(canvas, title, dst, getPaint());
    }
}
