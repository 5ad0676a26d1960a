/*
 * Question description view that places an image, a text block and an optional speaker button in a
 * linear layout, with the question type deciding how space is split. initViews builds the image
 * and text children once. onChallengeStarted applies the type's text size, gravity and text share,
 * and adds the play button the first time the challenge has sound. setQuestion fills or clears
 * each child for every question and centers the button when a question has neither text nor image.
 * The layout's orientation decides whether the split runs side by side or top to bottom.
 */
package jp.co.renmeto.quiz_kit.challenge;

import android.content.Context;
import android.graphics.Canvas;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import jp.co.renmeto.app_kit.AppKitUtils;
import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.question.QuestionType;
import jp.co.renmeto.quiz_kit.util.U;

/**
 * テキストと画像の両方を表示する問題説明
 * テキストの段組はQuestionTypeで指定される
 */
public class TextImageQuestionDescriptionView extends QuestionView {
    TextView textView;
    ImageView imageView;

    private LinearLayout.LayoutParams playButtonParams;
    private LinearLayout.LayoutParams centeredPlayButtonParams;

    public TextImageQuestionDescriptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TextImageQuestionDescriptionView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        setHasPlaySoundButton(true);

        textView = new TextView(context);
        imageView = new ImageView(context);

        imageView.setBackgroundColor(0x00000000);
        textView.setBackgroundColor(0x00000000);

        textView.setTextColor(ContextCompat.getColor(context, R.color.qk_challenge_text_image_question_description_text_color));

        // The custom challenge typeface is optional; without it the text keeps its default face.
        if (QuizEnvironment.getInstance().getApplicationInformation().getChallengeTextTypeFace() != null) {
            textView.setTypeface(QuizEnvironment.getInstance().getApplicationInformation().getChallengeTextTypeFace());
        }

        // With ellipsis and horizontal scrolling both off, long descriptions wrap over several
        // lines instead of being cut off; the 4dp side padding is reused for non-centered
        // landscape text when a play button is added.
        textView.setEllipsize(null); // disable ellipsize
        textView.setHorizontallyScrolling(false); // allow multiline text
        textView.setPadding(U.UI.dpToPx(4), 0, U.UI.dpToPx(4), 0);

        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setPadding(
                context.getResources().getDimensionPixelSize(R.dimen.qk_challenge_text_image_question_description_paddingLeftLeft),
                context.getResources().getDimensionPixelSize(R.dimen.qk_challenge_text_image_question_description_paddingLeftTop),
                context.getResources().getDimensionPixelSize(R.dimen.qk_challenge_text_image_question_description_paddingLeftRight),
                context.getResources().getDimensionPixelSize(R.dimen.qk_challenge_text_image_question_description_paddingLeftBottom)
        );

        // The image is added before the text, so it comes first, on the left or at the top.
        addView(imageView);
        addView(textView);
    }

    @Override
    public void drawContent(Canvas canvas, boolean landScape) {
        // nothing to draw
    }

    @Override
    public void onChallengeStarted(Challenge challenge) {
        QuestionType questionType = challenge.getQuizCategory().getQuestionType();

        // Description-style types let the text scroll within its share instead of being clipped.
        if (questionType.isDescription()) {
            textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        }

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, U.UI.shrinkIfSmall(getContext().getResources().getDimensionPixelSize(questionType.getTextSizeResID())));
        textView.setGravity(getContext().getResources().getInteger(questionType.getTextGravityResID()));
        // The quota integer is a percentage; for example, 60 gives the text weight 0.6 and the
        // image weight 0.4.
        float textQuota = getContext().getResources().getInteger(questionType.getTextQuotaResID()) / 100.0f;
        boolean landscapeMode = (getOrientation() == LinearLayout.HORIZONTAL);

        // The null check on the existing button stops repeated challenge starts from adding a
        // second one.
        if (isPlaySoundEnabled() && challenge.hasSoundPath() && getPlaySoundButton() == null) {
            addPlaySoundButton(challenge, landscapeMode);
        }

        // A size of zero along the layout axis, combined with weights, makes the two children
        // divide the space strictly by the quota.
        if (landscapeMode) {
            textView.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, textQuota));
            imageView.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1 - textQuota));
        } else {
            textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, textQuota));
            imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1 - textQuota));
        }
    }

    private void addPlaySoundButton(Challenge challenge, boolean landscapeMode) {
        int widthHeight = getResources().getDimensionPixelSize(R.dimen.qk_button_size);
        int margin      = getResources().getDimensionPixelSize(R.dimen.qk_challenge_text_image_question_plasy_sound_button_margin);

        // The padding equals the button size plus the margin; for example, a 48px button with an
        // 8px margin gives centered landscape text 56px on the left and portrait text 56px on top.
        if (landscapeMode) {
            if (textView.getGravity() == Gravity.CENTER) {
                textView.setPadding(widthHeight + margin, 0, 0, 0); // left
            } else {
                textView.setPadding(U.UI.dpToPx(4), 0, U.UI.dpToPx(4), 0);
            }
        } else {
            textView.setPadding(0, widthHeight + margin, 0, 0); // top
        }

        PlaySoundImageButton playSoundButton = new PlaySoundImageButton(getContext());

        // A weight of 0 keeps the button at its fixed square size while the text and image share
        // the weighted space.
        playButtonParams = new LinearLayout.LayoutParams(widthHeight, widthHeight, 0);
        if (landscapeMode) {
            playButtonParams.gravity = Gravity.CENTER_VERTICAL;
            playButtonParams.setMargins(0, 0, margin, 0); // right
        } else {
            playButtonParams.gravity = Gravity.RIGHT;
            playButtonParams.setMargins(0, 0, margin, margin); // right, bottom
        }

        playSoundButton.setLayoutParams(playButtonParams);
        
        setPlaySoundButton(playSoundButton);
        // Added last, so it follows the text: at the end of the row in landscape, and below the
        // text, aligned right, in portrait.
        addView(playSoundButton);
    }

    @Override
    public void setQuestion(Question question) {
        super.setQuestion(question);
        boolean hasDescription = AppKitUtils.isNotEmpty(question.getDescription());
        boolean hasImage       = AppKitUtils.isNotEmpty(question.getImagePath());

        // Each child is shown only when its content is non-empty and is cleared otherwise, so a
        // previous question's text or image does not linger.
        textView.setVisibility(hasDescription ? VISIBLE : GONE);
        imageView.setVisibility(hasImage ? VISIBLE : GONE);

        if (hasDescription) {
            U.UI.setHtmlOrText(textView, question.getDescription());
        } else {
            textView.setText("");
        }

        if (hasImage) {
            imageView.setImageResource(U.UI.getDrawableId(question.getImagePath()));
        } else {
            imageView.setImageDrawable(null);
        }

        if (getPlaySoundButton() != null) {
            // The button's visibility follows this question's own sound path, although the button
            // was created once for the whole challenge.
            getPlaySoundButton().setVisibility(AppKitUtils.isNotEmpty(question.getSoundPath()) ? VISIBLE : GONE);

            // 中央あわせ
            if (!hasDescription && !hasImage) {
                // Created lazily, once per view, copying the normal params' size and weight but
                // with CENTER gravity.
                if (centeredPlayButtonParams == null) {
                    centeredPlayButtonParams = new LinearLayout.LayoutParams(playButtonParams.width, playButtonParams.width, playButtonParams.weight);
                    centeredPlayButtonParams.gravity = Gravity.CENTER;
                }
                // The identity check swaps params only when the button is not already using them,
                // so consecutive questions of the same shape avoid another layout request.
                if (getPlaySoundButton().getLayoutParams() != centeredPlayButtonParams) {
                    getPlaySoundButton().setLayoutParams(centeredPlayButtonParams);
                    setGravity(Gravity.CENTER);
                }
            } else {
                if (getPlaySoundButton().getLayoutParams() != playButtonParams) {
                    getPlaySoundButton().setLayoutParams(playButtonParams);
                }
            }
        }
    }

    @Override
    public void setTextColor(int argb) {
        super.setTextColor(argb);
        // Also forwarded to the inner TextView, because that child shows the text and drawContent
        // draws nothing.
        textView.setTextColor(argb);
    }

    @Override
    public void setTextSize(int textSize) {
        // Unlike the size set in onChallengeStarted, this takes a dimension resource id, converts
        // it to pixels and passes it through the same shrinkIfSmall step.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, U.UI.shrinkIfSmall(getContext().getResources().getDimensionPixelSize(textSize)));
    }

    protected TextView getTextView() {
        return textView;
    }

    public void setTextPadding(int left, int top, int right, int bottom) {
        textView.setPadding(left, top, right, bottom);
    }

}
