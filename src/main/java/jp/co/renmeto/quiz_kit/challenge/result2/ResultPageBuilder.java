package jp.co.renmeto.quiz_kit.challenge.result2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.service.ChallengeService;

/**
 * The result page of a challenge: the content view, an optional summary view, and the retry /
 * next / go-to-top buttons under them.
 */
public abstract class ResultPageBuilder {
    private final ChallengeActivity challengeActivity;

    public ResultPageBuilder(ChallengeActivity challengeActivity) {
        this.challengeActivity = challengeActivity;
    }

    public ChallengeActivity getChallengeActivity() {
        return challengeActivity;
    }

    public ChallengeService getChallengeService() {
        return challengeActivity.getChallengeService();
    }

    protected abstract View buildContentView(ViewGroup container);

    protected abstract View buildSummaryView(ViewGroup container);

    public View buildResultPage(ViewGroup container) {
        LinearLayout page = new LinearLayout(challengeActivity);
        page.setOrientation(LinearLayout.VERTICAL);
        View content = buildContentView(page);
        if (content != null) {
            page.addView(content);
        }
        View summary = buildSummaryView(page);
        if (summary != null) {
            page.addView(summary);
        }
        page.addView(new ChallengeResultButtons(challengeActivity),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return page;
    }

    /** Called with the activity once its result page is shown. */
    public interface ChallengeActivityCallback {
        void onActivityReady(ChallengeActivity activity);
    }
}
