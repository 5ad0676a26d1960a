/*
 * Lists a quiz category's survival rankings in a grid and offers a share action for the first
 * ranking. initViews reads the category from the intent, and getStyle, initWindow and the rest of
 * onCreate all use that field. initWindow wraps each ranking in a SurvivalRankingItem that carries
 * the category style. onCreate records a page view, sets the title and keeps the first ranking;
 * that ranking's validity decides whether the share menu is inflated.
 */
package jp.co.renmeto.quiz_kit.component.challenge.survival.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.co.renmeto.app_kit.ShareHelper;
import jp.co.renmeto.app_kit.ShareType;
import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.intents.QuizCategoryIntentKt;
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalRanking;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.study.QKGridViewViewModelListActivity;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;
import jp.co.renmeto.quiz_kit.style.QKStyle;

public class SurvivalRankingActivity extends QKGridViewViewModelListActivity<SurvivalRanking>{

    /**
     * Set only in initViews; every other member that reads it depends on initViews having run
     * first.
     */
    QuizCategory category ;
    SurvivalRanking ranking;
    @Override
    protected int getLayoutResId() {
        return R.layout.qk_study;
    }

    @Override
    protected QKStyle getStyle() {
        return category.getQkStyle();
    }

    @Override
    protected void initViews() {
        category = QuizCategoryIntentKt.getQuizCategory(getIntent());
    }

    @Override
    protected List<CellViewModel<SurvivalRanking>> initWindow() {
        List<CellViewModel<SurvivalRanking>> ret = new ArrayList<>();
        // One cell per ranking, in the list's own order; the cell renderer numbers them from 1.
        for (SurvivalRanking ranking : category.getParams().getSurvival().getRankings()) {
            ret.add(new SurvivalRankingItem(ranking, getClickLocker(), category.getQkStyle()));
        }
        return ret;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        QuizEnvironment.getInstance().getAccessAnalysisTracker().trackPage("survival_rankings", category.getID());
        setTitle(R.string.qk_own_records);

        // Expects at least one ranking; the first entry is the one checked for the menu and used
        // in the share text.
        ranking = category.getParams().getSurvival().getRankings().get(0);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true still shows the menu, which is empty when the first ranking is not valid.
        if(ranking.isValid()) {
            getMenuInflater().inflate(R.menu.qk_survival_ranking, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == R.id.qk_menu_share_ranking){
            // With a study subject, the subject and category names are joined with no separator;
            // otherwise the fixed label meaning "challenge mode" is used.
            String msg = QuizEnvironment.getInstance().getModel().hasStudySubject() ? String.format(
                    Locale.JAPAN,
                    "%s%s",
                    category.getSubject().getName(),
                    category.getName()
            ) : "チャレンジモード";
            // The message holds the label, the best-record phrase, the point string, the title
            // name in parentheses, and the app name on a second line.
            String s = String.format("%s 最高記録！%s（称号：%s）\n" +
                    "アプリ「%s」", msg, ranking.getPointString(), ranking.getName(), getString(R.string.qk_app_name));
            // The text goes through getShareAppMessage before sharing, and no image is attached.
            ShareHelper.share(this, ShareType.Others, "最高記録をシェアするアプリを選んでください", QuizEnvironment.getInstance().getApplicationInformation().getShareAppMessage(this,s), (Uri) null);
            return true;
        }

        // Any item other than share falls through to the base handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opened from a category's records cell, so never the top of the app.
     */
    @Override
    public boolean isTopLevel() {
        return false;
    }

    @Override
    protected boolean supportsFooterBanner() {
        return true;
    }

    /**
     * Only the footer banner is shown on this screen.
     */
    protected boolean supportsHeaderBanner() {
        return false;
    }
}
