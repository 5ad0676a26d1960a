/*
 * Restarts the app under a chosen app type: a new ApplicationInformation for that type, a fresh
 * Model loaded from storage, then the launcher splash. It checks that each type's screens lead
 * down to a quiz challenge. tap and walkToChallenge move through study screens by the IDs of the
 * cells' study objects and are used by other tests as well. The star menu, the finish dialog and
 * the back key are checked on the top screen and one level below it.
 */
package jp.co.renmeto.quiz_kit.component.app_type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import jp.co.renmeto.quiz_kit.AppStartTest;
import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.BaseStudyActivity;
import jp.co.renmeto.quiz_kit.activity.SettingsActivity;
import jp.co.renmeto.quiz_kit.activity.SplashActivity;
import jp.co.renmeto.quiz_kit.challenge.cell.QuizViewModel;
import jp.co.renmeto.quiz_kit.challenge.result2.WebViewChallengeResultViewHolder;
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillChallengeGridActivity;
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillChallengeListActivity;
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillStudyAppActivity;
import jp.co.renmeto.quiz_kit.component.app_type.drill.service.CardDrillAppType;
import jp.co.renmeto.quiz_kit.component.app_type.drill.service.DrillAppType;
import jp.co.renmeto.quiz_kit.component.app_type.drill.service.GridDrillAppType;
import jp.co.renmeto.quiz_kit.component.app_type.trial.activity.TrialChallengeListActivity;
import jp.co.renmeto.quiz_kit.component.app_type.trial.activity.TrialStudyAppActivity;
import jp.co.renmeto.quiz_kit.component.app_type.trial.service.TrialAppType;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.activity.QuizChallengeActivity;
import jp.co.renmeto.quiz_kit.model.ApplicationInformation;
import jp.co.renmeto.quiz_kit.model.Model;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.model.Subject;
import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.service.AppType;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;

/**
 * The drill, grid drill and trial app types, each started as QuizApplication starts the app: the
 * splash, the type's study screens down to a quiz challenge, the star menu and the finish dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTypesTest {

    /** Sets up the environment and model under the app type as QuizApplication does, then runs the splash. */
    @SuppressWarnings("unchecked")
    public static Activity startAs(AppType appType) throws Exception {
        // GET_META_DATA is requested because ApplicationInformation is built from this
        // PackageInfo. The current style, ad manager and tracker are passed back in, so the
        // re-init changes only the app type.
        Context context = RuntimeEnvironment.getApplication();
        QuizEnvironment env = QuizEnvironment.getInstance();
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        QuizEnvironment.init(context, new ApplicationInformation(context, info, appType),
                env.getStyle(), env.getAdManager(), env.getAccessAnalysisTracker());
        // The app ID is read after the re-init, from the new information.
        String appID = QuizEnvironment.getInstance().getApplicationInformation().getID();
        Model model = new Model(context, appID, Subject.createSubjects(appID, context));
        // The model is installed in the environment before it loads, the same order as ModelTest's
        // reload.
        QuizEnvironment.getInstance().initialize(context, model);
        model.load(context);

        Intent launch = AppStartTest.launcherIntent();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent next = AppStartTest.passSplash(splash);
        // The splash must hand over to the app type's own study activity.
        assertEquals(appType.studyActivityClass().getName(), next.getComponent().getClassName());
        return open(next);
    }

    private static Activity open(Intent intent) throws Exception {
        return AppStartTest.start(intent);
    }

    /** Taps the first cell whose study object has the given ID and returns what it started. */
    public static Intent tap(Activity activity, String id) {
        // AbsListView covers both the grid and the list forms of the cells view.
        AbsListView cells = activity.findViewById(R.id.qk_study_cells);
        Adapter adapter = cells.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            CellViewModel<?> cell = (CellViewModel<?>) adapter.getItem(i);
            Object object = cell.getStudyObject();
            // A cell matches by its study object's ID. For a Quiz object only a QuizViewModel cell
            // counts, so another kind of cell that carries the same quiz is passed over.
            if (object instanceof StudyObject && id.equals(((StudyObject) object).getID())
                    && (!(object instanceof jp.co.renmeto.quiz_kit.model.Quiz) || cell instanceof QuizViewModel)) {
                // The first match wins. Its row view is built from the adapter and clicked
                // directly, and the one-second idle lets the posted start run before the started
                // intent is read.
                adapter.getView(i, null, cells).performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                Intent started = shadowOf(activity).getNextStartedActivity();
                assertNotNull("cell " + id + " opened nothing", started);
                return started;
            }
        }
        // No matching cell on the screen fails the test, naming the ID and the screen.
        throw new AssertionError("no cell " + id + " on " + activity.getClass().getSimpleName());
    }

    /** Walks from the top screen by the given cell IDs; the last tap must start a quiz challenge, whose intent it returns. */
    public static Intent walkToChallenge(Activity top, Class<?> challengeList, String... ids) throws Exception {
        // Every ID but the last opens the next screen. For example, g_study, basic and c_mc open
        // the group, subject and category screens, then c_mc_1 is tapped on the list. At least one
        // ID is needed, since ids.length - 1 on an empty array indexes -1.
        Activity screen = top;
        for (int i = 0; i < ids.length - 1; i++) {
            screen = open(tap(screen, ids[i]));
        }
        assertEquals(challengeList, screen.getClass());
        Intent challenge = tap(screen, ids[ids.length - 1]);
        assertEquals(QuizChallengeActivity.class.getName(), challenge.getComponent().getClassName());
        return challenge;
    }

    @Test
    public void drillLeadsFromTheSplashToAQuizChallenge() throws Exception {
        Activity top = startAs(new DrillAppType());
        assertEquals(DrillStudyAppActivity.class, top.getClass());
        walkToChallenge(top, DrillChallengeListActivity.class, "g_study", "basic", "c_mc", "c_mc_1");
    }

    @Test
    public void cardDrillStartsAsADrillAndShowsResultsAsOkOrNg() throws Exception {
        assertEquals(DrillStudyAppActivity.class, startAs(new CardDrillAppType()).getClass());
        // The result image's file name depends on the answer kind: BATSU gives the ng image and
        // MARU gives the ok one.
        assertTrue(WebViewChallengeResultViewHolder.Companion.getAnswerImageUrl(AnswerKind.BATSU).endsWith("answer_ng.png"));
        assertTrue(WebViewChallengeResultViewHolder.Companion.getAnswerImageUrl(AnswerKind.MARU).endsWith("answer_ok.png"));
    }

    @Test
    public void gridDrillOpensCategoriesInTheChallengeGrid() throws Exception {
        Activity top = startAs(new GridDrillAppType());
        // Under the grid drill type, a category opens the challenge grid instead of a list.
        walkToChallenge(top, DrillChallengeGridActivity.class, "g_study", "basic", "c_mc", "c_mc_1");
    }

    @Test
    public void trialLeadsFromTheSplashToAQuizChallenge() throws Exception {
        Activity top = startAs(new TrialAppType());
        assertEquals(TrialStudyAppActivity.class, top.getClass());
        walkToChallenge(top, TrialChallengeListActivity.class, "g_study", "basic", "c_mc", "c_mc_1");
    }

    @Test
    public void starMenuListsItsItemsAndOpensTheSettings() throws Exception {
        Activity top = startAs(new DrillAppType());
        Toolbar toolbar = top.findViewById(R.id.qk_toolbar);
        View navigation = null;
        // The loop does not stop early, so the last ImageButton child of the toolbar is taken as
        // the navigation button.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) navigation = toolbar.getChildAt(i);
        }
        assertNotNull("no star menu button", navigation);
        navigation.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The star menu is found under the tag menuDialog, the same tag under which the finish
        // dialog is found below.
        DialogFragment star = (DialogFragment) ((FragmentActivity) top).getSupportFragmentManager().findFragmentByTag("menuDialog");
        assertTrue(star instanceof BaseStudyActivity.StarMenuDialog);
        // Every item is listed here; the award certificate item shows only when the model has one.
        int[] items = {R.id.qk_star_menu_cheer_with_review, R.id.qk_star_menu_recommend, R.id.qk_star_menu_settings,
                R.id.qk_star_menu_inquiry, R.id.qk_star_menu_developer_privacy_policy, R.id.qk_star_menu_cancel};
        for (int item : items) {
            assertEquals(View.VISIBLE, star.getDialog().findViewById(item).getVisibility());
        }
        assertEquals(QuizEnvironment.getInstance().getModel().getAwardCertificate() != null,
                star.getDialog().findViewById(R.id.qk_star_menu_award_certificate).getVisibility() == View.VISIBLE);

        star.getDialog().findViewById(R.id.qk_star_menu_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(top).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // After the settings tap the star menu has been removed from its activity.
        assertFalse(star.isAdded());
    }

    @Test
    public void backOnTheTopScreenShowsTheFinishInterstitial() throws Exception {
        Activity top = startAs(new TrialAppType());
        // onKeyDown returning true means the back key was consumed: a dialog opens and the top
        // screen does not finish.
        assertTrue(top.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((FragmentActivity) top).getSupportFragmentManager().findFragmentByTag("menuDialog")
                instanceof BaseStudyActivity.FinishInterstitialDialog);
        assertFalse(top.isFinishing());
    }

    @Test
    public void backBelowTheTopScreenShowsNoFinishInterstitial() throws Exception {
        Activity subjectGroup = open(tap(startAs(new DrillAppType()), "g_study"));
        subjectGroup.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        // One level below the top, back adds no fragment under the menuDialog tag.
        assertNull(((FragmentActivity) subjectGroup).getSupportFragmentManager().findFragmentByTag("menuDialog"));
    }
}
