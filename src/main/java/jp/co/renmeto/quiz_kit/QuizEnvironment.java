/*
 * Holds the app-wide quiz services in one static instance. init builds that instance from the app
 * information, style, ad manager and tracker, creates the CSS link snippet and registers the app
 * type's banner interstitial builder. initialize later attaches the model and loads the gallery,
 * house ads and study content. Until init runs getInstance returns null, and getModel returns null
 * until initialize runs.
 */
package jp.co.renmeto.quiz_kit;

import android.content.Context;

import java.io.IOException;
import java.util.Locale;

import jp.co.renmeto.app_kit.AppKitUtils;
import jp.co.renmeto.app_kit.ad.AppKitAdInterstitial;
import jp.co.renmeto.quiz_kit.ad.AdManager;
import jp.co.renmeto.quiz_kit.feature.GalleryFeature;
import jp.co.renmeto.quiz_kit.feature.HouseAdManager;
import jp.co.renmeto.quiz_kit.feature.StudyAppContents;
import jp.co.renmeto.quiz_kit.model.ApplicationInformation;
import jp.co.renmeto.quiz_kit.model.Model;
import jp.co.renmeto.quiz_kit.service.AccessAnalysisTracker;
import jp.co.renmeto.quiz_kit.style.StyleConfig;

public class QuizEnvironment {
    /**
     * Replaced on every init call and not cleared anywhere here.
     */
    public static QuizEnvironment instance;
    public static QuizEnvironment getInstance() { return instance; }

    AdManager adManager;
    AccessAnalysisTracker tracker;
    ApplicationInformation appInfo;
    Model model;
    StyleConfig style;

    private QuizEnvironment(Context context, ApplicationInformation appInfo, StyleConfig style, AdManager adManager, AccessAnalysisTracker tracker) {
        this.appInfo  = appInfo;
        this.style    = style;
        this.adManager = adManager;
        this.tracker = tracker;

        this.cssHolder = new CssLinkHolder(context);
    }

    public AdManager getAdManager(){
        return adManager;
    }

    // MARK: MODEL

    public ApplicationInformation getApplicationInformation() { return appInfo; }

    public Model getModel() { return model; }

    public StyleConfig getStyle() { return style; }

    public AccessAnalysisTracker getAccessAnalysisTracker() { return tracker; }

    public static synchronized void init(Context context, ApplicationInformation info, StyleConfig style, AdManager adManager, AccessAnalysisTracker tracker){
        instance = new QuizEnvironment(context, info, style, adManager, tracker);

        AppKitAdInterstitial.Companion.registerBannerInterstitialDialogFragmentBuilder(info.getAppType().createBannerInterstitialViewHolderBuilder());
    }

    /**
     * The model is stored before the loaders run, so it stays set even if a later loading step
     * throws IOException.
     */
    public void initialize(Context context, Model model) throws IOException{
        this.model = model;
        GalleryFeature.initGallery(context, model.getSubjects());

        HouseAdManager.loadHouseAds(context);
        StudyAppContents.INSTANCE.loadStudyAppContents(context);
    }

    public final CssLinkHolder cssHolder;

    /**
     * Prebuilt HTML link tag for the challenge stylesheet named by a string resource. Example: a
     * resource value of style.css gives <link rel='stylesheet' type='text/css' href='style.css'>.
     * An empty resource gives an empty string, so the snippet can be inserted without a check.
     */
    public static class CssLinkHolder {
        public final String cssLink;

        public CssLinkHolder(Context context) {
            String cssUrl = context.getString(R.string.qk_env_view_settings_challenge_css);
            if (AppKitUtils.isNotEmpty(cssUrl)) {
                // The format has only a %s placeholder, so the Locale argument does not change the
                // output.
                cssLink = String.format(Locale.JAPAN, "<link rel='stylesheet' type='text/css' href='%s'>", cssUrl);
            } else {
                cssLink = "";
            }
        }
    }
}
