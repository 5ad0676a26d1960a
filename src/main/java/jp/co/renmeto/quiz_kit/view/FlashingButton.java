package jp.co.renmeto.quiz_kit.view;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;

/** The done button of the daimon HTML MC screens. */
public class FlashingButton extends Button {
    public FlashingButton(Context context) {
        super(context);
    }

    /** Blinks the button until stopFlashing is called. */
    public void startFlashing() {
        AlphaAnimation flash = new AlphaAnimation(1f, 0.3f);
        // Alpha goes from 1 to 0.3 in 500 ms, then back because of REVERSE. One blink takes a
        // second and repeats until cleared.
        flash.setDuration(500);
        flash.setRepeatMode(Animation.REVERSE);
        flash.setRepeatCount(Animation.INFINITE);
        startAnimation(flash);
    }

    public void stopFlashing() {
        // This drops the running blink. Without fillAfter, the button shows at full alpha again.
        clearAnimation();
    }
}
