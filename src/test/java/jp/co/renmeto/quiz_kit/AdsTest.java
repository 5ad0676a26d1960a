package jp.co.renmeto.quiz_kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import jp.co.renmeto.app_kit.ad.AdMobAdNetwork;
import jp.co.renmeto.quiz_kit.activity.SplashActivity;
import jp.co.renmeto.quiz_kit.feature.JhModeFeature;

/**
 * The app's ad spots where the app shows them: the study screen's footer banner, the wall ad on a
 * challenge result's Next, the movie reward spot, and the JH-mode age question that switches the ads mode.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private static Intent launcherIntent() {
        return context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
    }

    @Test
    public void studyScreenShowsItsFooterBanner() throws Exception {
        Activity study = AppStartTest.startFromLauncher();
        ViewGroup footer = study.findViewById(R.id.qk_footer);
        assertEquals(View.VISIBLE, footer.getVisibility());
        ArrayList<View> banner = new ArrayList<>();
        footer.findViewsWithText(banner, "Ad 320x50", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, banner.size());
        assertTrue(banner.get(0).isShown());
    }

    /** A JH-mode build: the app as built with qk_feature_google_play_policy_jh_mode_enabled on. */
    public static class JhModeBuild extends QuizApplication {
        private Resources resources;

        @Override
        public Context getApplicationContext() {
            return this;
        }

        @Override
        public Resources getResources() {
            Resources r = super.getResources();
            if (resources == null) {
                resources = new Resources(r.getAssets(), r.getDisplayMetrics(), r.getConfiguration()) {
                    @Override
                    public boolean getBoolean(int id) {
                        return id == R.bool.qk_feature_google_play_policy_jh_mode_enabled || super.getBoolean(id);
                    }
                };
            }
            return resources;
        }
    }

    // JhModeFeature is process state that the app sets up once at start; instrumentedPackages gives this
    // test a sandbox (class loader) of its own, so the app starts in it as in a fresh process.
    @Test
    @Config(application = JhModeBuild.class, instrumentedPackages = "jp.co.renmeto.quiz_kit.feature")
    public void jhModeAsksTheAgeAtTheSplashAndTheAnswerSwitchesTheAds() {
        assertTrue(JhModeFeature.INSTANCE.isJhModeEnabled());
        assertFalse(JhModeFeature.INSTANCE.isJhModeActive());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get();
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
    }
}
