/*
 * Overlays a combo counter on top of another result-effect view holder, and pops the counter in
 * whenever the running combo is above one. The constructor stacks the wrapped holder's container
 * and the combo text, both full size, inside a new FrameLayout, with the text hidden. onUserChoice
 * first passes the choice on to the wrapped holder. It then reads the combo from the challenge
 * status and runs a 300 ms fade-and-grow animation, which hides the text again when it ends.
 * createView is forwarded to the wrapped holder, and applyShowAnswer shows or hides the wrapped
 * holder's view.
 */
package jp.co.renmeto.quiz_kit.component.challenge.survival.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.qwerjk.better_text.MagicTextView;

import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;
import jp.co.renmeto.quiz_kit.util.U;

@TargetApi(14)
public class ComboResultViewHolder extends QuestionResultEffectViewHolder {

    /**
     * Receives every onUserChoice before the combo text is updated; its container sits under the
     * text in this holder's FrameLayout.
     */
    QuestionResultEffectViewHolder resultViewHolder;
    MagicTextView comboText;

    public ComboResultViewHolder(final Context context, QuestionResultEffectViewHolder resultViewHolder) {
        super(new FrameLayout(context));
        this.resultViewHolder = resultViewHolder;
        this.resultViewHolder.setEnabled(false);

        comboText = new MagicTextView(context);
        comboText.setBackgroundColor(ContextCompat.getColor(context, R.color.qk_challenge_text_image_question_description_background_color));
        comboText.setGravity(Gravity.CENTER);
        comboText.setStroke(U.UI.dpToPx(2), Color.WHITE);
        comboText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.qk_challenge_survival_question_result_combo_textSize));
        if(QuizEnvironment.getInstance().getApplicationInformation().getChallengeTextTypeFace() != null){
            comboText.setTypeface(QuizEnvironment.getInstance().getApplicationInformation().getChallengeTextTypeFace());
        }

        // 子ViewHolderのViewを自前のViewに配置
        getContainer().addView(this.resultViewHolder.getContainer(), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after the wrapped container, so the FrameLayout draws the combo text on top of it.
        getContainer().addView(comboText, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Stays hidden except while a combo animation is running.
        comboText.setVisibility(View.INVISIBLE);
    }

    /**
     * The wrapped holder gets no onBind call from here; binding is ignored at this level.
     */
    @Override
    public void onBind(ChallengeActivity activity, Challenge challenge, Question question) {
        // do nothing
    }

    @Override
    public void onUserChoice(Challenge challenge, UserChoice choice) {
        // 子ViewHolderに処理を委譲する
        resultViewHolder.onUserChoice(challenge, choice);

        // A combo of 0 or 1 leaves the text hidden, so the counter first appears on the second
        // answer in a row.
        if(challenge.getStatus().getCombo() > 1){

            // Every tenth combo grows larger: for 20, 20 % 10 == 0, so the scale ends at 1.7; for
            // 13 it ends at 1.4.
            boolean div10Combo = challenge.getStatus().getCombo() % 10 == 0;
            comboText.setVisibility(View.VISIBLE);
            comboText.setText(String.format("%dcombo!", challenge.getStatus().getCombo()));
            // A category without a style (styles off) keeps the default text colour, as elsewhere.
            if (challenge.getQuizCategory().getQkStyle() != null) {
                comboText.setTextColor(ContextCompat.getColor(getContainer().getContext(), challenge.getQuizCategory().getQkStyle().primaryColorResID));
            }

            // Alpha and both scales animate together on one animator, from transparent at half
            // size to opaque at the chosen size.
            PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f);
            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.5f, div10Combo ? 1.7f : 1.4f);
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.5f, div10Combo ? 1.7f : 1.4f);
            ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(comboText, alpha, scaleX, scaleY);
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Android also calls onAnimationEnd after a cancel, so the text is hidden
                    // whether the animation finishes or is cancelled.
                    comboText.setVisibility(View.INVISIBLE);

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            anim.setDuration(300);
            anim.start();
        }
    }

    @Override
    public View createView() {
        // 子ViewHolderに処理を委譲する
        return resultViewHolder.createView();
    }

    @Override
    public void applyShowAnswer(boolean showAnswer) {
        // Only the wrapped holder's view is toggled, because createView forwards to it; the combo
        // text's visibility is left as it is.
        if(createView() != null){
            createView().setVisibility(showAnswer ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
