/*
 * Screen that shows one question's hint image, or a themed no-hints message when the question has
 * none. initViews reads the question index and an optional style from the launching intent.
 * onCreate then decides which of the two views to show, so question must already be loaded when
 * onCreate reaches the hint check.
 */
package jp.co.renmeto.quiz_kit.challenge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import jp.co.renmeto.app_kit.AppKitUtils;
import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.CommonActivity;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.style.QKStyle;
import jp.co.renmeto.quiz_kit.util.U;

public class QuestionHintActivity extends CommonActivity {
    QKStyle style;
    Question question;

    TextView noHintsText;
    ImageView hintImage;

    @Override
    protected int getLayoutResId() {
        return R.layout.qk_challenge_hint;
    }

    @Override
    protected QKStyle getStyle() {
        return style;
    }

    @Override
    protected void initViews() {
        Intent i = getIntent();
        if (i == null) return;
        // If the index extra is missing it defaults to 0, the first question in the model's list.
        question = QuizEnvironment.getInstance().getModel().getQuestions().get(i.getIntExtra("jp.co.renmeto.quiz_kit.qestion_index", 0));
        // The style arrives as a serialized extra; getStyle returns it as it is, which may be
        // null.
        style = (QKStyle) i.getSerializableExtra("jp.co.renmeto.quiz_kit.qk_theme");
    }

    @Override
    protected boolean supportsFooterBanner() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.qk_hint);

        noHintsText = findViewById(R.id.qk_challenge_hint_no_hints);
        hintImage = findViewById(R.id.qk_challenge_hint_image);

        // The image and the message are mutually exclusive: each branch makes exactly one of them
        // visible.
        if (AppKitUtils.isNotEmpty(question.getHintImagePath())) {
            hintImage.setImageResource(U.UI.getDrawableId(question.getHintImagePath()));
            hintImage.setVisibility(View.VISIBLE);
            noHintsText.setVisibility(View.GONE);
        } else {
            // Without a style, the message keeps the color from its layout.
            if (style != null) {
                noHintsText.setTextColor(ContextCompat.getColor(this, style.primaryColorResID));
            }
            hintImage.setVisibility(View.GONE);
            noHintsText.setVisibility(View.VISIBLE);
        }
    }
}
