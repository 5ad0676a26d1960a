package jp.co.renmeto.quiz_kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.app_kit.ad.AdListener;
import jp.co.renmeto.app_kit.ad.Ad;
import jp.co.renmeto.app_kit.ad.AdInfo;
import jp.co.renmeto.app_kit.ad.AdMobAdNetwork;
import jp.co.renmeto.app_kit.ad.AdNetwork;
import jp.co.renmeto.app_kit.ad.AdService;
import jp.co.renmeto.app_kit.ad.AdSpot;
import jp.co.renmeto.app_kit.ad.AdType;
import jp.co.renmeto.app_kit.ad.view.AdView;
import jp.co.renmeto.app_kit.ad.view.NativeAdView;
import jp.co.renmeto.quiz_kit.ad.ADFMovieRewardValidAdManager;
import jp.co.renmeto.quiz_kit.ad.AdManager;
import jp.co.renmeto.quiz_kit.activity.SplashActivity;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.ChallengeTest;
import jp.co.renmeto.quiz_kit.component.app_type.AppTypesTest;
import jp.co.renmeto.quiz_kit.component.app_type.drill.service.DrillAppType;
import jp.co.renmeto.quiz_kit.feature.JhModeFeature;
import jp.co.renmeto.quiz_kit.study.view_model.AdViewModel;

/**
 * The app's ad spots where the app shows them: the study screen's footer banner, the native ad cells of the study
 * lists, the result interstitial's banner, the wall ad on a challenge result's Next, the movie reward spot, the
 * networks' share of a screen's lifecycle, a splash on the AppKit network, and the JH-mode age question that switches
 * the ads mode.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }


    @Test
    public void studyScreenShowsItsFooterBanner() throws Exception {
        Activity study = AppStartTest.startFromLauncher();
        ViewGroup footer = study.findViewById(R.id.qk_footer);
        assertEquals(View.VISIBLE, footer.getVisibility());
        ArrayList<View> banner = new ArrayList<>();
        // The banner is found by the size text it shows.
        footer.findViewsWithText(banner, "Ad 320x50", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, banner.size());
        assertTrue(banner.get(0).isShown());
    }

    /** How many views under root show the text. */
    private static int shown(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.size();
    }

    @Test
    public void studyListsShowTheNativeAdCellOfTheirSpot() throws Exception {
        Activity top = AppTypesTest.startAs(new DrillAppType());
        Activity subjects = AppStartTest.start(AppTypesTest.tap(top, "g_study"));   // StudyListActivity: menu_cell
        Activity categories = AppStartTest.start(AppTypesTest.tap(subjects, "basic")); // SubjectStudyActivity: menu_cell2
        // Let the native ad cells load before the adapters are read.
        idle();
        for (Activity list : List.of(subjects, categories)) {
            AbsListView cells = list.findViewById(R.id.qk_study_cells);
            Adapter adapter = cells.getAdapter();
            int ads = 0;
            for (int i = 0; i < adapter.getCount(); i++) {
                if (!(adapter.getItem(i) instanceof AdViewModel)) continue;
                ads++;
                assertEquals(1, shown(adapter.getView(i, null, cells), "Ad 320x100"));
            }
            // Exactly one ad cell per list. The message names the screen that failed.
            assertEquals(list.getClass().getSimpleName(), 1, ads);
        }
    }

    private static void idle() {
        // One second of looper time is enough for the ads' posted work to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The full-screen ad (the stand-in's placeholder dialog with the label) that the tap opened, closed; or null. */
    private static Dialog adOpenedBy(Runnable tap, String label) {
        // Only dialogs shown after the tap count, so the earlier ones are sliced off.
        int before = ShadowDialog.getShownDialogs().size();
        tap.run();
        idle();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (Dialog dialog : shown.subList(before, shown.size())) {
            View root = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
            // Skips dialogs already closed and those whose content is not a LinearLayout, such as
            // alerts.
            if (!dialog.isShowing() || !(root instanceof LinearLayout)) continue;
            LinearLayout content = (LinearLayout) root;
            // The first child must be a label starting with the given text, so other ads' dialogs
            // are passed over.
            if (!(content.getChildAt(0) instanceof TextView)
                    || !((TextView) content.getChildAt(0)).getText().toString().startsWith(label)) continue;
            // closed with its close button, the last child of its layout
            content.getChildAt(content.getChildCount() - 1).performClick();
            idle();
            assertFalse(dialog.isShowing());
            return dialog;
        }
        return null;
    }

    /** The result page's button whose label is one of the given ones (with or without ad). */
    private static View resultButton(ChallengeActivity activity, int... labels) {
        // Labels are tried in order, and the first exact match wins.
        for (int label : labels) {
            ArrayList<View> found = new ArrayList<>();
            activity.getContentContainer().findViewsWithText(found, activity.getString(label), View.FIND_VIEWS_WITH_TEXT);
            // findViewsWithText matches any text containing the label, ignoring case, so the exact
            // text is compared here.
            for (View v : found) if (((TextView) v).getText().toString().equals(activity.getString(label))) return v;
        }
        return null;
    }

    /** Answers each question of the shown quiz right, with the question result's next button after each. */
    private static void playQuiz(ChallengeActivity activity) {
        // Loops until a retry button shows, which happens only on the result page. A quiz that
        // never gets there loops forever.
        while (resultButton(activity, R.string.qk_retry, R.string.qk_retry_with_ad) == null) {
            ChallengeTest.answer(activity, true);
            ChallengeTest.next(activity);
        }
    }

    @Test
    public void nextOnAChallengeResultShowsTheWallAdAtTheThirdThenEveryFifthAndGoesOn() throws Exception {
        ChallengeActivity challenge = ChallengeTest.open("g_study", "basic", "c_mc", "c_mc_1");
        List<Integer> wallAt = new ArrayList<>();
        // Eight result pages: the wall comes at the third and then every fifth, so at 3 and 8.
        for (int page = 1; page <= 8; page++) {
            playQuiz(challenge);
            View next = resultButton(challenge, R.string.qk_next, R.string.qk_next_with_ad);
            // Next's label tells whether a wall ad comes with it.
            if (!challenge.getString(R.string.qk_next_with_ad).contentEquals(((TextView) next).getText())) {
                // no wall on next: retry the quiz (its own wall ad, when it comes, is closed)
                adOpenedBy(resultButton(challenge, R.string.qk_retry, R.string.qk_retry_with_ad)::performClick, "Interstitial ad retry_wall");
                // A retry still counts as a result page, so the page number goes up.
                continue;
            }
            wallAt.add(page);
            // The title is read before Next so the check can show Next moved on to another quiz.
            String title = challenge.getTitle().toString();
            assertNotNull("no wall ad on next", adOpenedBy(next::performClick, "Five video ad next_wall"));
            assertFalse("next did not go on from " + title, title.equals(challenge.getTitle().toString()));
        }
        assertEquals(List.of(3, 8), wallAt);
    }

    @Test
    public void challengeResultInterstitialShowsTheChallengeResultBanner() throws Exception {
        ChallengeActivity challenge = ChallengeTest.open("g_study", "basic", "c_mc", "c_mc_1");
        playQuiz(challenge);
        // The result interstitial is looked up by its fragment tag.
        View interstitial = challenge.getSupportFragmentManager().findFragmentByTag("resultInterstitial").getView();
        assertEquals(1, shown(interstitial.findViewById(R.id.qk_challenge_result_interstitial_ad), "Ad 300x250"));
    }

    /** A network that notes the lifecycle steps of the screens handed to it. */
    static class LifecycleAdNetwork extends AdNetwork {
        final List<String> steps = new ArrayList<>();
        @Override public void activityOnResume(Activity activity) { steps.add("resume " + activity.getClass().getSimpleName()); }
        @Override public void activityOnPause(Activity activity) { steps.add("pause " + activity.getClass().getSimpleName()); }
        /**
         * This network only records lifecycle steps. No spot is ever made on it, so these all give
         * null.
         */
        @Override public AdService createAdService(Activity activity, AdSpot adSpot) { return null; }
        @Override public AdView createAdView(Activity activity, AdSpot adSpot) { return null; }
        @Override public NativeAdView createNativeAdView(Activity activity, AdSpot adSpot, int layoutResId) { return null; }
        @Override public AdSpot createSpot(Class<? extends Activity> c, AdType t, AdInfo i, String id) { return null; }
    }

    @Test
    public void networksGetTheResumeAndPauseOfAScreen() throws Exception {
        Activity study = AppStartTest.startFromLauncher();
        LifecycleAdNetwork network = new LifecycleAdNetwork();
        // Registered after the study screen started, so only the new screen's steps are recorded.
        Ad.registerNetwork(network);
        // A second instance of the same screen, resumed by setup and then paused: two steps, in
        // that order.
        Robolectric.buildActivity(study.getClass(), study.getIntent()).setup().pause();
        String name = study.getClass().getSimpleName();
        assertEquals(List.of("resume " + name, "pause " + name), network.steps);
    }

    // The app reaches the movie reward up to its spot: ADFMovieRewardValidAdManager makes it when
    // qk_ad_movie_reward_enabled, and nothing in the app's challenge offers it (RewardAnswerButtonHolder, the
    // other version's reward-answer button, has no place there).
    @Test
    public void movieRewardSpotOfTheAppRewardsAWatchedVideo() throws Exception {
        Activity study = AppStartTest.startFromLauncher();
        AdManager ads = QuizEnvironment.getInstance().getAdManager();
        assertTrue(ads instanceof ADFMovieRewardValidAdManager);
        AdSpot spot = ads.getMovieRewardAdSpot();
        assertTrue(spot.getAdEnabled());
        assertEquals(AdType.MOVIE_REWARD, spot.getAdType());

        List<String> events = new ArrayList<>();
        AdService reward = spot.createAdService(study);
        reward.setAdListener(new AdListener() {
            @Override public void onAdCompleted() { events.add("rewarded"); }
            @Override public void onAdClosed() { events.add("closed"); }
        });
        reward.load(study);
        idle();
        // The spot must be ready before show.
        assertTrue(reward.isReady());
        assertNotNull(adOpenedBy(reward::show, "Reward video challenge_movie_reward"));
        // The reward comes before the close.
        assertEquals(List.of("rewarded", "closed"), events);
    }

    /** The app as built with other resource values: the subclass gives the resources that hold them. */
    public abstract static class ResourceBuild extends QuizApplication {
        private Resources resources;

        // QuizApplication reads its switches through applicationContext, which is the application itself on a device
        @Override
        public Context getApplicationContext() {
            return this;
        }

        @Override
        public Resources getResources() {
            // Built once and kept, so every call returns the same Resources instead of a new
            // wrapper.
            if (resources == null) {
                resources = changed(super.getResources());
            }
            return resources;
        }

        abstract Resources changed(Resources r);
    }

    /** A build whose splash spot string names the kit's AppKit network: the splash shows a banner as an interstitial. */
    public static class AppKitSplashBuild extends ResourceBuild {
        @Override
        Resources changed(Resources r) {
            // Wraps the real assets, metrics and configuration, so only the overridden values
            // differ.
            return new Resources(r.getAssets(), r.getDisplayMetrics(), r.getConfiguration()) {
                @Override
                public String getString(int id) {
                    return id == R.string.qk_ad_spot_splash_interstitial ? "AppKit,300x250,AdMob,300x250,splash_banner" : super.getString(id);
                }
            };
        }
    }

    @Test
    @Config(application = AppKitSplashBuild.class)
    public void splashOnTheAppKitNetworkShowsItsBannerAsAnInterstitialAndGoesOnWhenClosed() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, AppStartTest.launcherIntent()).setup().get();
        // Two seconds for the splash to load its ad and open it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ArrayList<View> banner = new ArrayList<>();
        content.findViewsWithText(banner, "Ad 300x250", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, banner.size());
        assertTrue(banner.get(0).isShown());
        // The splash waits while its ad shows, so no next screen has started yet.
        assertNull(shadowOf(splash).getNextStartedActivity());

        ArrayList<View> close = new ArrayList<>();
        // The close button is found by its OK label.
        content.findViewsWithText(close, splash.getString(android.R.string.ok), View.FIND_VIEWS_WITH_TEXT);
        close.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(banner.get(0).isShown());
        assertEquals(QuizEnvironment.getInstance().getApplicationInformation().getAppType().studyActivityClass().getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** A JH-mode build: the app as built with qk_feature_google_play_policy_jh_mode_enabled on. */
    public static class JhModeBuild extends ResourceBuild {
        @Override
        Resources changed(Resources r) {
            return new Resources(r.getAssets(), r.getDisplayMetrics(), r.getConfiguration()) {
                @Override
                public boolean getBoolean(int id) {
                    // The JH flag is forced on. Every other boolean keeps its built value.
                    return id == R.bool.qk_feature_google_play_policy_jh_mode_enabled || super.getBoolean(id);
                }
            };
        }
    }

    // JhModeFeature is process state that the app sets up once at start; instrumentedPackages gives this
    // test a sandbox (class loader) of its own, so the app starts in it as in a fresh process.
    @Test
    @Config(application = JhModeBuild.class, instrumentedPackages = "jp.co.renmeto.quiz_kit.feature")
    public void jhModeAsksTheAgeAtTheSplashAndTheAnswerSwitchesTheAds() {
        // The build enables JH mode, but it is not active until the age is answered.
        assertTrue(JhModeFeature.INSTANCE.isJhModeEnabled());
        assertFalse(JhModeFeature.INSTANCE.isJhModeActive());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, AppStartTest.launcherIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog age = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no age question", age);
        assertNull(shadowOf(splash).getNextStartedActivity());

        age.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // 13 to 17
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(JhModeFeature.INSTANCE.isJhModeActive());
        assertEquals("G", AdMobAdNetwork.Companion.getMaxAdContentRating());
        assertTrue(AdMobAdNetwork.Companion.getTagForChildDirectedTreatment());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(splash)
                .getBoolean("GooglePlayPolicyJHModeFeatureKey#enabled", false));
        Intent next = AppStartTest.passSplash(splash);
        assertEquals(QuizEnvironment.getInstance().getApplicationInformation().getAppType().studyActivityClass().getName(),
                next.getComponent().getClassName());

        // a later start with a stored answer asks nothing (passSplash goes on) and its ads start in that mode,
        // whatever mode they were left in
        for (boolean jh : new boolean[]{true, false}) {
            PreferenceManager.getDefaultSharedPreferences(splash).edit().putBoolean("GooglePlayPolicyJHModeFeatureKey#enabled", jh).commit();
            // The ads are set to the opposite mode, so the checks below show the restart set them.
            AdMobAdNetwork.Companion.setMaxAdContentRating(jh ? "" : "G");
            AdMobAdNetwork.Companion.setTagForChildDirectedTreatment(!jh);
            // Runs the app's start again in the same process, now with the stored answer.
            RuntimeEnvironment.getApplication().onCreate();
            AppStartTest.passSplash(Robolectric.buildActivity(SplashActivity.class, AppStartTest.launcherIntent()).setup().get());
            assertEquals(jh ? "G" : "", AdMobAdNetwork.Companion.getMaxAdContentRating());
            assertEquals(jh, AdMobAdNetwork.Companion.getTagForChildDirectedTreatment());
        }
    }
}
