/*
 * Builds the content area of a result page. It uses a caller-supplied view if there is one.
 * Otherwise it uses a result image chosen by the style for this challenge, a banner ad, both
 * stacked vertically, or an empty placeholder. The ad view is created and starts loading as soon
 * as buildContentView asks for it, and only if its ad spot is enabled. The chosen view always gets
 * full width and weight 1. No summary view is built.
 */
package jp.co.renmeto.quiz_kit.challenge.result2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import jp.co.renmeto.app_kit.ad.AdSpot;
import jp.co.renmeto.app_kit.ad.view.AdView;
import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.util.U;

public class SimpleChallengeResultViewHolder extends ResultPageBuilder {
    private View mContentView;

    /**
     * With no supplied view, buildContentView falls back to the image and ad views.
     */
    public SimpleChallengeResultViewHolder(ChallengeActivity challengeActivity) {
        this(challengeActivity, null);
    }

    public SimpleChallengeResultViewHolder(ChallengeActivity challengeActivity, View contentView) {
        super(challengeActivity);

        mContentView = contentView;
    }

    /**
     * オンライン広告ビューを作る。
     * @return オンライン広告ビュー。広告が無効な場合は null
     */
    private View createAdView() {
        QuizEnvironment environment = QuizEnvironment.getInstance();
        AdSpot adSpot = environment.getAdManager().getChallengeResult2BannerAdSpot();
        // A disabled spot gives null, which buildContentView treats as "no ad".
        if (!adSpot.getAdEnabled()) {
            return null;
        }

        AdView adView = adSpot.createAdView(getChallengeActivity());
        // Loading starts here, before the view is attached to any parent.
        adView.load(getChallengeActivity());

        // The height comes from the ad info in dp and is turned into pixels, with weight 0 so the
        // ad keeps that fixed height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                U.UI.dpToPx(adSpot.getAdInfo().getHeight()),
                0);

        int margin = getChallengeActivity().getResources().getDimensionPixelSize(R.dimen.qk_challenge_result_ad_spot_margin);
        // Equal top and bottom margins are used only when the dimension is positive.
        if (margin > 0) {
            params.setMargins(0, margin, 0, margin);
        }

        adView.setLayoutParams(params);
        adView.setBackgroundColor(0);

        return adView;
    }

    private View createChallengeResultImageView() {
        // チャレンジ結果に応じたリザルト画像を取得
        int resultImageResourceID = QuizEnvironment.getInstance().getStyle().challengeResultImageResourceID(getChallengeActivity().getChallenge());

        // -1 from the style means there is no image for this result.
        if (resultImageResourceID == -1) {
            return null;
        }

        ImageView imageView = new ImageView(getChallengeActivity());
        imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        // 20 dp of padding on the left and right only.
        int hPadding = U.UI.dpToPx(20);
        imageView.setPadding(hPadding, 0, hPadding, 0);

        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageResource(resultImageResourceID);

        return imageView;
    }

    @Override
    protected View buildContentView(ViewGroup container) {

        View mainView = null;
        View adView = createAdView();
        View resultImageView = createChallengeResultImageView();

        // Precedence: supplied view, then image and ad together, then ad alone, then image alone.
        // The ad and image views are still built even when a supplied view wins.
        if (mContentView != null) {
            mainView = mContentView;
        } else if (adView != null && resultImageView != null) {
            mainView = new LinearLayout(getChallengeActivity());

            ((LinearLayout)mainView).setOrientation(LinearLayout.VERTICAL);

            // In the stacked case the image takes the spare height with weight 1.
            resultImageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

            // Here the ad wraps its content with weight 0, replacing the fixed height and margins
            // set in createAdView.
            adView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0));

            ((LinearLayout)mainView).addView(resultImageView);
            ((LinearLayout)mainView).addView(adView);
        } else if (adView != null) {
            mainView = adView;
        } else if (resultImageView != null) {
            mainView = resultImageView;
        }

        if (mainView == null) {
            // An empty View stands in when nothing else applies, so the method never returns null.
            mainView = new View(getChallengeActivity());
        }

        // Applied to whichever view was chosen; in the ad-only case this also replaces the ad's
        // fixed-height params.
        mainView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        return mainView;
    }

    @Override
    protected View buildSummaryView(ViewGroup container) {
        // No summary section on this page.
        return null;
    }
}
