/*
 * Displays a title, a text body and an optional drawable image, all read from intent extras, with
 * a footer banner and without background music.
 */
package jp.co.renmeto.quiz_kit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.renmeto.quiz_kit.R;

public class TextActivity extends CommonActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.qk_text;
    }

    @Override
    protected boolean supportsFooterBanner() {
        return true;
    }

    @Override
    protected boolean isBgmEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without an intent the screen keeps its layout defaults.
        final Intent extras = getIntent();
        if (extras == null) {
            return;
        }

        this.setTitle(extras.getStringExtra("jp.co.renmeto.quiz_kit.activity.TextActivity.title"));
        TextView textView = (TextView) this.findViewById(R.id.qk_text_text);
        textView.setText(extras.getStringExtra("jp.co.renmeto.quiz_kit.activity.TextActivity.text"));

        // -1 means no image. Any other value is shown as the passed drawable resource id.
        final int imageId = extras.getIntExtra("jp.co.renmeto.quiz_kit.activity.TextActivity.image_id", -1);
        if (imageId != -1) {
            ImageView imageView = (ImageView) this.findViewById(R.id.qk_text_image);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(imageId);
        }
    }

    /**
     * The views are filled in onCreate from the extras, so this hook has nothing to do.
     */
    @Override
    protected void initViews() {

    }
}
