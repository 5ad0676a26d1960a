package jp.co.renmeto.quiz_kit.view;

import android.content.Context;
import android.widget.Button;

/** The done button of the daimon HTML MC screens. */
public class FlashingButton extends Button {
    public FlashingButton(Context context) {
        super(context);
    }
}
