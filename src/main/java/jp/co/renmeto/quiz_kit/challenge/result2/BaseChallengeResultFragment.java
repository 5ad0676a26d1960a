/*
 * Shows a challenge's result as a full-screen dialog fragment. putResultArguments fills an
 * argument Bundle from the activity's ChallengeService, and onCreateView reads it back to show the
 * result image with a shrink-in animation, the score HTML, an optional sub-score, a banner ad and
 * a close button. The fragment holds the ChallengeActivity it is attached to, and attaching to any
 * other context throws. The banner reuses the activity's own ad view when there is one, so
 * onDestroyView detaches that view from its parent and it can be added again later.
 */
package jp.co.renmeto.quiz_kit.challenge.result2;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import jp.co.renmeto.app_kit.AppKitUtils;
import jp.co.renmeto.app_kit.ad.AdSpot;
import jp.co.renmeto.app_kit.ad.view.AdView;
import jp.co.renmeto.quiz_kit.QuizApplication;
import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeResult;
import jp.co.renmeto.quiz_kit.service.ChallengeService;

// チャレンジ結果を全画面のダイアログで表示する基底クラス

// * ChallengeActivity にのみ attach できる
// * 結果画像の表示
// * スコアの表示
// * 広告バナーの表示

public abstract class BaseChallengeResultFragment extends DialogFragment {
    /**
     * Set by attachActivity during attach and cleared in onDetach. onCreateView and onDestroyView
     * read it without a null check, so they rely on the fragment being attached.
     */
    private ChallengeActivity challengeActivity;

    /**
     * Held as a field so the animator listener in showResultImage can make the image visible when
     * the animation starts.
     */
    private ImageView resultImage;

    /**
     * Reads the Bundle written by putResultArguments. The sub-score view is only ever switched to
     * VISIBLE here, so when the key is missing, null or empty it keeps the visibility the layout
     * gives it.
     */
    public void bindScores(ViewGroup view, Bundle extra) {
        showResultImage(view, extra);

        final TextView scoreView = view.findViewById(R.id.qk_challenge_result_interstitial_challenge_result_score);
        scoreView.setText(AppKitUtils.HtmlUtils.fromHtml(extra.getString("scoreHTML")));

        //-- サブスコア（オプションの可能性がある。）
        final TextView subScoreView = view.findViewById(R.id.qk_challenge_result_interstitial_challenge_result_time);
        // The key is absent when the service reported no sub-score, because putResultArguments
        // only writes it when hasSubScore is true.
        if (extra.containsKey("subScoreHTML")) {
            final String subScore = extra.getString("subScoreHTML");
            if (subScore != null && ! subScore.isEmpty()) {
                subScoreView.setText(AppKitUtils.HtmlUtils.fromHtml(subScore));
                subScoreView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * By this point the dialog built in onCreateDialog exists, so configureDialog can read
     * getDialog and change its window.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final AdSpot spot = QuizEnvironment.getInstance().getAdManager().getChallengeResultBannerAdSpot();
        configureDialog();

    }

    /**
     * attachActivity throws IllegalArgumentException unless the host context is a
     * ChallengeActivity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachActivity(context);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 専用のスタイルでダイアログを生成する
        return new Dialog(getActivity(), R.style.qk_challenge_result_interstitial);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must be a LinearLayout for this cast to succeed. getArguments must be
        // the Bundle from putResultArguments, because bindScores reads it without a null check.
        LinearLayout root = (LinearLayout) inflater.inflate(getLayoutResId(), container, false);
        bindScores(root, getArguments());

        // バナー広告（Activity が保持している広告ビューがあれば再利用する）
        final AdSpot spot = QuizEnvironment.getInstance().getAdManager().getChallengeResultBannerAdSpot();

        final LinearLayout adContainer = root.findViewById(R.id.qk_challenge_result_interstitial_ad);

        // When the spot is disabled the container is hidden and no ad view is created or attached.
        adContainer.setVisibility(spot.getAdEnabled() ? View.VISIBLE : View.GONE);
        if (spot.getAdEnabled()) {
            LinearLayout.LayoutParams adLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                               ViewGroup.LayoutParams.WRAP_CONTENT);
            // An ad view held by the activity is reused as is, without a new load. Only a freshly
            // created one is loaded here.
            AdView adView = challengeActivity.getAdView2();
            if (adView == null) {
                adView = spot.createAdView(getActivity());
                adView.load(getActivity());
            }
            // addView needs an ad view with no parent, and onDestroyView removes the shared view
            // from this container for that reason.
            adContainer.addView(adView, adLayout);
            adContainer.setBackgroundResource(spot.getAdNetwork().frameBackgroundDrawableResID());
        }

        // 閉じるボタン
        root.findViewById(R.id.qk_challenge_result_interstitial_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes through onDismiss with the current dialog rather than through
                // dismiss().
                onDismiss(getDialog());
            }
        });

        return root;
    }

    @Override
    public void onDestroyView() {
        // 広告ビューを再利用できるよう、親ビューから取り外す
        RelativeLayout g = challengeActivity.getAdView2();
        // Only the activity's shared ad view is detached here. A view created in onCreateView is
        // not stored on the activity, so it stays in the container and goes away with this
        // fragment's views.
        if (g != null && g.getParent() != null) {
            final ViewGroup parent = (ViewGroup)g.getParent();
            parent.removeView(g);
        }

        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // The external collaborator is only told the result screen is closing while a challenge is
        // still set. The reference is cleared afterwards, before super.onDetach.
        if (challengeActivity != null && challengeActivity.getChallenge() != null) {
            QuizApplication.getApplication().getExternalCollaborator().onChallengeResultInerstitialDestory(challengeActivity,
                                                                                                              challengeActivity.getChallenge());
        }
        challengeActivity = null;
        super.onDetach();
    }

    /**
     * Must run before the fragment is shown. Besides the image ID and score strings read by this
     * class, it stores isClear, level and answerKinds. For three user choices, answerKinds has
     * length 3 and holds each choice's answer-kind int value in choice order.
     */
    public static void putResultArguments(final DialogFragment fragment, final ChallengeActivity activity) {
        // 結果情報の保存
        Bundle e = new Bundle();

        final ChallengeService svc = activity.getChallengeService();
        final ChallengeResult result = svc.getChallenge().getResult();

        e.putInt("resultImageResID", svc.getChallengeResultImageResID());
        e.putString("scoreHTML", svc.getScoreHTML(activity));
        // subScoreHTML is written only when a sub-score exists, which is why bindScores checks
        // containsKey.
        if (svc.hasSubScore())
            e.putString("subScoreHTML", svc.getSubScoreHTML(activity));

        e.putBoolean("isClear", result.isClear());
        e.putInt("level", result.getLevel());

        int[] answerKinds = new int[svc.getChallenge().getUserChoices().size()];
        for (int i = 0; i < answerKinds.length; i++) {
            answerKinds[i] = svc.getChallenge().getUserChoices().get(i).getAnswerKind().getIntValue();
        }
        e.putIntArray("answerKinds", answerKinds);
        fragment.setArguments(e);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Above API 22 this returns at once, so only onAttach(Context) sets the activity there. On
        // API 22 and below it also attaches here.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
            return;

        attachActivity(activity);
    }

    /**
     * Requires getDialog to be non-null. Setting canceled-on-touch-outside to false means only the
     * close button path dismisses the dialog by touch.
     */
    private void configureDialog() {
        final Dialog dialog = getDialog();

        // 画面外のタッチで閉じないようにする
        dialog.setCanceledOnTouchOutside(false);

        // 全画面表示と背景の暗転を設定する
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.dimAmount = 1.0f;    // 背景を完全に暗くする
            int flags =
                    WindowManager.LayoutParams.FLAG_FULLSCREEN   // ステータスバーを非表示にする
                            | WindowManager.LayoutParams.FLAG_DIM_BEHIND;   // 背景を暗転させる

            // The flags are assigned rather than OR-ed in, so any window flags the style set are
            // replaced by these two.
            params.flags = flags;
            dialog.getWindow().setAttributes(params);
        }
    }

    /**
     * Subclasses may return another layout. It needs a LinearLayout root and the same view IDs
     * that bindScores and onCreateView look up.
     */
    public int getLayoutResId() {
        return R.layout.qk_challenge_result_interstitial;
    }

    private void attachActivity(Context activity) {

        // The if branch is empty, so only a context that is not a ChallengeActivity reaches the
        // throw.
        if (activity instanceof ChallengeActivity) ;
        else {
            throw new IllegalArgumentException("ChallengeResutは、challengeActiivty のみにAttachできます");
        }

        challengeActivity = (ChallengeActivity)activity;
    }


    protected void showResultImage(final ViewGroup view, final Bundle extra) {
        // -1 marks a missing image ID and leads to the GONE branch below.
        final int id = extra.getInt("resultImageResID", -1);
        resultImage = view.findViewById(R.id.qk_challenge_result_interstitial_challenge_result_image);
        if (id != -1) {
            // 結果画像を設定
            resultImage.setImageResource(id);

            // 拡大状態から縮小して現れるアニメーションを準備。
            resultImage.setVisibility(View.INVISIBLE);

            // Both axes start at six times full size and shrink to 1.0, so the image appears to
            // drop onto the screen.
            final PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 6.0f, 1.0f);
            final PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 6.0f, 1.0f);

            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(resultImage, scaleXHolder, scaleYHolder);
            // The animation waits 1000 ms, then runs for 500 ms. Deceleration factor 3.0 makes
            // most of the shrink happen early in that time.
            animator.setDuration(500);
            animator.setStartDelay(1000);
            animator.setInterpolator(new DecelerateInterpolator(3.0f));
            animator.start();
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The sound and the switch from INVISIBLE to VISIBLE come together when the
                    // animation starts, so the image stays hidden during the start delay.
                    GR.getInstance().getOggSoundPlayer().play(R.raw.qk_challenge_result_image_move);
                    resultImage.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        } else {
            // With no image ID, GONE removes the image's space from the layout.
            resultImage.setVisibility(View.GONE);
        }

    }
}
