package jp.co.renmeto.quiz_kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import org.robolectric.shadows.ShadowDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Adapter;
import android.widget.GridView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.quiz_kit.activity.SplashActivity;
import jp.co.renmeto.quiz_kit.component.app_type.AppTypesTest;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;

/**
 * The app as a phone starts it: the launcher's splash, then the practice study screens, each
 * started from the intent that the screen before it sent.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Prefix of the practice screens' class names. The tests compare intents' class names to it as
     * strings, so a moved or renamed activity fails here, not at compile time.
     */
    static final String PRACTICE = "jp.co.renmeto.quiz_kit.component.app_type.practice.activity.";

    /** Starts the activity that the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws ClassNotFoundException {
        // The intent names its screen only as a class name, so the class is loaded by reflection.
        // A name with no class behind it throws ClassNotFoundException, which callers declare or
        // wrap.
        Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views exist when it
        // is returned.
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /** Runs the splash: its interstitial shows (ads are on), is closed, and the splash opens what it opens next. */
    public static Intent passSplash(SplashActivity splash) {
        // Two seconds of main-looper time let the splash's delayed work run. The interstitial has
        // to exist before it can be closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Dialog ad = ShadowDialog.getLatestDialog();
        assertNotNull("no splash interstitial", ad);
        // the placeholder ad's close button is the last child of its layout
        LinearLayout content = (LinearLayout) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0);
        ((Button) content.getChildAt(content.getChildCount() - 1)).performClick();
        // A second idle lets the splash react to the close and start the next screen before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash opened nothing", next);
        return next;
    }

    /** The intent the phone's launcher starts the app with. */
    public static Intent launcherIntent() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    /** Starts the launcher activity and returns the study screen it opens. */
    static Activity startFromLauncher() throws ClassNotFoundException {
        Intent launch = launcherIntent();
        assertNotNull(launch);
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent next = passSplash(splash);
        assertEquals(PRACTICE + "PracticeStudyAppActivity", next.getComponent().getClassName());
        // Once the splash has handed over, it must have finished itself.
        assertTrue(splash.isFinishing());
        return start(next);
    }

    @Test
    public void launcherOpensTheSubjectsScreen() throws Exception {
        Activity study = startFromLauncher();
        Adapter adapter = ((GridView) study.findViewById(R.id.qk_study_cells)).getAdapter();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each cell's view model wraps a StudyObject, and its ID is what the order check
            // compares.
            ids.add(((jp.co.renmeto.quiz_kit.model.StudyObject) ((CellViewModel<?>) adapter.getItem(i)).getStudyObject()).getID());
        }
        // Same order as the subjects that ModelTest reads from the model.
        assertEquals(List.of("basic", "lang", "exam"), ids);
    }

    @Test
    public void subjectOpensItsCategoriesAndCategoryItsChallengeList() throws Exception {
        Activity study = startFromLauncher();

        Intent subjectIntent = AppTypesTest.tap(study, "lang");
        assertEquals(PRACTICE + "PracticeStudySubjectActivity", subjectIntent.getComponent().getClassName());
        Activity subject = start(subjectIntent);
        assertEquals("Languages", subject.getTitle().toString());
        assertEquals(6, ((GridView) subject.findViewById(R.id.qk_study_cells)).getAdapter().getCount());

        Intent categoryIntent = AppTypesTest.tap(subject, "c_eisakubun");
        assertEquals(PRACTICE + "PracticeChallengeListActivity", categoryIntent.getComponent().getClassName());
        Activity list = start(categoryIntent);
        assertEquals("English writing", list.getTitle().toString());
    }
}
