/*
 * Full-screen overlay that shows a single image as a hint. It is built from its layout resource
 * and caches its image child once inflation finishes, and callers then swap the image by resource
 * id.
 */
package jp.co.renmeto.quiz_kit.challenge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.view.FullScreenOverlay;

/**
 * 「画像のヒント」のビュー
 */
public class ChallengeImageHelpView extends FullScreenOverlay {

    /**
     * Inflated with no parent, so the caller must attach the returned view; the cast assumes the
     * layout's root element is this class.
     */
    public static final ChallengeImageHelpView inflate(LayoutInflater inflater) {
        return (ChallengeImageHelpView) inflater.inflate(R.layout.qk_challenge_image_help, null);
    }

    public ChallengeImageHelpView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ChallengeImageHelpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChallengeImageHelpView(Context context) {
        super(context);
    }

    ImageView helpImage;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        helpImage = (ImageView) findViewById(R.id.qk_challenge_image_help_image);
    }

    /**
     * Valid only after inflation, because helpImage stays null until onFinishInflate has run.
     */
    public void setImageResource(int resID) {
        helpImage.setImageResource(resID);
    }

}
