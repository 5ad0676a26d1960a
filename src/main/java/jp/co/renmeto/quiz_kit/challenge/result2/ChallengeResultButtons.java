/*
 * Builds the row of action buttons for a challenge result screen. It can hold "go to top", "retry"
 * and "next", and the challenge service decides which of them appear. Each button shares the row
 * equally. Retry and next can first show a wall ad from the activity's executors, then call back
 * into the activity. The activity passed in supplies every decision and action.
 */
package jp.co.renmeto.quiz_kit.challenge.result2;

import android.graphics.Typeface;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import jp.co.renmeto.quiz_kit.AppNavigator;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.service.ActionWithWallAd;
import jp.co.renmeto.quiz_kit.util.U;

public class ChallengeResultButtons extends LinearLayout {

    private ChallengeActivity activity;

    /**
     * Next shows an ad only when the executor has one and this is not the last challenge. Retry
     * needs both the service's retry-ad flag and an available ad. Buttons are added in the order
     * top, retry, next. Each gets width 0 and weight 1, so two buttons take half the row each.
     */
    public ChallengeResultButtons(ChallengeActivity activity) {
        super(activity);

        final boolean nextWithAd = activity.getNextWallExecutor().hasAd() &&
                !activity.getChallenge().isLastChallenge();
        final boolean withAd = activity.getChallengeService().hasRetryAd() &&
                activity.getRetryWallExecutor().hasAd();

        this.activity = activity;

        setOrientation(HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);

        if (this.activity.getChallengeService().hasGotoTopButton()) {
            addView(createGotoTopButton(), params);
        }
        if (this.activity.getChallengeService().hasRetryButton()) {
            addView(createRetryButton(withAd), params);
        }
        if (this.activity.getChallengeService().hasNextButton()) {
            addView(createNextButton(nextWithAd), params);
        }
    }

    /**
     * On click, sounds stop and the activity tag is emptied before retrying. With an ad, the retry
     * waits until the ad reports it has opened.
     */
    private View createRetryButton(final boolean withAd) {

        final View v = createActionButton(withAd ? R.drawable.qk_challenge_result_button_retry_with_ad : R.drawable.qk_challenge_result_button_retry,
                withAd ? R.string.qk_retry_with_ad : R.string.qk_retry);

        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GR.i().stopSounds();
                activity.emptyTag();

                if (withAd) {
                    activity.getRetryWallExecutor().showAdWithAction(new ActionWithWallAd.AdEventAction() {

                        @Override
                        public void onAdOpened() {
                            // Retrying 200 ms after the ad opens posts the work to the Looper of
                            // the thread running this callback. It passes true so the activity
                            // knows an ad was shown.
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    activity.retryChallenge(true);
                                }
                            }, 200);
                        }

                        @Override
                        public void onNoAdAction() {
                            // If the executor reports no ad to show, the retry goes ahead at once
                            // with false.
                            activity.retryChallenge(false);
                        }
                    });
                } else {
                    activity.retryChallenge(false);
                }


            }
        });

        return v;
    }

    /**
     * A boolean resource picks the style. With image only, textResID is ignored and an ImageButton
     * shows the drawable fitted to its centre. Otherwise a bold text Button shows the drawable
     * above its label. Both styles use the same background.
     */
    private View createActionButton(int drawableResourceID, int textResID) {
        Button button;
        ImageButton imageButton;
        boolean hasOnlyImage = getResources().getBoolean(R.bool.qk_challenge_result_action_button_has_only_image);

        if (hasOnlyImage) {
            imageButton = new ImageButton(getContext());
            imageButton.setImageResource(drawableResourceID);
            imageButton.setPadding(0, 0, 0, 0);
            imageButton.setBackgroundResource(R.drawable.qk_challenge_result_button_background);
            imageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);

            return imageButton;
        } else {
            button = new Button(getContext());
            button.setCompoundDrawablesWithIntrinsicBounds(0, drawableResourceID, 0, 0);
            button.setText(textResID);
            button.setPadding(0, U.UI.size8Px, 0, 0);
            button.setBackgroundResource(R.drawable.qk_challenge_result_button_background);
            button.setTypeface(button.getTypeface(), Typeface.BOLD);
            button.setTextColor(ContextCompat.getColor(getContext(), R.color.qk_challenge_result_action_button_text_color));

            // A fixed 16 dp text size, independent of the user's font scale setting.
            button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

            return button;
        }
    }

    /**
     * Unlike retry and next, this button does not empty the activity tag or use an ad; it stops
     * sounds and opens the study screen.
     */
    private View createGotoTopButton() {

        View v = createActionButton(R.drawable.qk_challenge_result_button_goto_top,
                R.string.qk_goto_top);

        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GR.i().stopSounds();
                AppNavigator.INSTANCE.openStudy(activity);
            }
        });


        return v;
    }

    /**
     * 次のチャレンジへ進むボタンを作る。
     * withAd が true の場合は広告を表示してから次へ進む。
     */
    private View createNextButton(final boolean withAd) {
        // Same flow as retry: nextChallenge(true) runs 200 ms after the ad opens, and
        // nextChallenge(false) runs when there is no ad or the ad path is off.
        final View v = createActionButton(withAd ? R.drawable.qk_challenge_result_button_next_with_ad : R.drawable.qk_challenge_result_button_next,
                withAd ? R.string.qk_next_with_ad : R.string.qk_next);

        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GR.i().stopSounds();
                activity.emptyTag();

                if (withAd) {
                    activity.getNextWallExecutor().showAdWithAction(new ActionWithWallAd.AdEventAction() {

                        @Override
                        public void onAdOpened() {
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    activity.nextChallenge(true);
                                }
                            }, 200);
                        }

                        @Override
                        public void onNoAdAction() {
                            activity.nextChallenge(false);
                        }
                    });
                } else {
                    activity.nextChallenge(false);
                }
            }
        });

        return v;
    }
}
