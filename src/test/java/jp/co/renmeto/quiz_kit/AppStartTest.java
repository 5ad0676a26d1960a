package jp.co.renmeto.quiz_kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Adapter;
import android.widget.GridView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.quiz_kit.activity.SplashActivity;
import jp.co.renmeto.quiz_kit.component.app_type.practice.activity.PracticeChallengeListActivity;
import jp.co.renmeto.quiz_kit.component.app_type.practice.activity.PracticeStudyAppActivity;
import jp.co.renmeto.quiz_kit.component.app_type.practice.activity.PracticeStudySubjectActivity;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;

/**
 * The app as a phone starts it: the launcher's splash, then the practice study screens.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** Starts the launcher activity and returns the study screen it opens. */
    static PracticeStudyAppActivity startFromLauncher() {
        Context context = ApplicationProvider.getApplicationContext();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull(launch);
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash opened nothing", next);
        assertEquals(PracticeStudyAppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return Robolectric.buildActivity(PracticeStudyAppActivity.class, next).setup().get();
    }


    /** Taps the cell whose study object has the given ID and returns the intent it started. */
    static Intent tap(Activity activity, String id) {
        GridView grid = activity.findViewById(R.id.qk_study_cells);
        Adapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object object = ((CellViewModel<?>) adapter.getItem(i)).getStudyObject();
            if (object instanceof jp.co.renmeto.quiz_kit.model.StudyObject
                    && id.equals(((jp.co.renmeto.quiz_kit.model.StudyObject) object).getID())) {
                adapter.getView(i, null, grid).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return shadowOf(activity).getNextStartedActivity();
            }
        }
        throw new AssertionError("no cell " + id);
    }

    @Test
    public void launcherOpensTheSubjectsScreen() {
        PracticeStudyAppActivity study = startFromLauncher();
        Adapter adapter = ((GridView) study.findViewById(R.id.qk_study_cells)).getAdapter();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            ids.add(((jp.co.renmeto.quiz_kit.model.StudyObject) ((CellViewModel<?>) adapter.getItem(i)).getStudyObject()).getID());
        }
        assertEquals(List.of("basic", "lang", "exam"), ids);
    }

    @Test
    public void subjectOpensItsCategoriesAndCategoryItsChallengeList() {
        PracticeStudyAppActivity study = startFromLauncher();

        Intent subjectIntent = tap(study, "lang");
        assertEquals(PracticeStudySubjectActivity.class.getName(), subjectIntent.getComponent().getClassName());
        PracticeStudySubjectActivity subject = Robolectric.buildActivity(PracticeStudySubjectActivity.class, subjectIntent).setup().get();
        assertEquals("Languages", subject.getTitle().toString());
        assertEquals(6, ((GridView) subject.findViewById(R.id.qk_study_cells)).getAdapter().getCount());

        Intent categoryIntent = tap(subject, "c_eisakubun");
        assertEquals(PracticeChallengeListActivity.class.getName(), categoryIntent.getComponent().getClassName());
        PracticeChallengeListActivity list = Robolectric.buildActivity(PracticeChallengeListActivity.class, categoryIntent).setup().get();
        assertEquals("English writing", list.getTitle().toString());
    }
}
