/*
 * Shows this layout as its own full-screen, see-through window through the system WindowManager.
 * It takes the window down again when the back key reaches it or when the close button inside it
 * is tapped. show has to run before either dismiss path, because removeView only works on a view
 * the manager has added.
 */
package jp.co.renmeto.quiz_kit.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import jp.co.renmeto.quiz_kit.R;

public class FullScreenOverlay extends FrameLayout {
    public FullScreenOverlay(Context context) {
        super(context);
    }

    public FullScreenOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenOverlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void show(){
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Laying out against the whole screen and hiding the status bar lets the overlay cover the
        // full display.
        params.flags
                = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        params.format = PixelFormat.TRANSLUCENT;  // 背景を透明にします

        WindowManager windowManager
                = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(this, params);
    }

    private void dismiss(){
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        manager.removeView(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // The view is removed before the key event is passed on to its children.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            dismiss();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated content must contain a view with this id, or findViewById returns null
        // here.
        findViewById(R.id.qk_close_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
