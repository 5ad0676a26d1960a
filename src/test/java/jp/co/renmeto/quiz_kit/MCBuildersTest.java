package jp.co.renmeto.quiz_kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.builder.MC2Char1QuestionChallengeActivityBuilder;
import jp.co.renmeto.quiz_kit.challenge.builder.MC3QuestionChallengeActivityBuilder;
import jp.co.renmeto.quiz_kit.activity.SplashActivity;
import jp.co.renmeto.quiz_kit.challenge.cell.QuizViewModel;
import jp.co.renmeto.quiz_kit.component.app_type.drill.service.DrillAppType;
import jp.co.renmeto.quiz_kit.model.ApplicationInformation;
import jp.co.renmeto.quiz_kit.model.Model;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.model.Subject;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;

/**
 * The MC3 and MC2Char1 builders, chosen by their categories' CSV rows: the quiz challenge shows as
 * many choices as the builder holds, the answer among them, and scores the answer right.
 */
@RunWith(RobolectricTestRunner.class)
public class MCBuildersTest {

    static final int[] CHOICES = {
        R.id.qk_challenge_mc_question_user_input_choice0_button, R.id.qk_challenge_mc_question_user_input_choice1_button,
        R.id.qk_challenge_mc_question_user_input_choice2_button, R.id.qk_challenge_mc_question_user_input_choice3_button,
    };

    /** Taps the cell whose study object has the given ID (a quiz only through its quiz cell). */
    private static Intent tap(Activity activity, String id) {
        AbsListView cells = activity.findViewById(R.id.qk_study_cells);
        Adapter adapter = cells.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            CellViewModel<?> cell = (CellViewModel<?>) adapter.getItem(i);
            Object object = cell.getStudyObject();
            if (object instanceof StudyObject && id.equals(((StudyObject) object).getID())
                    && (!(object instanceof jp.co.renmeto.quiz_kit.model.Quiz) || cell instanceof QuizViewModel)) {
                adapter.getView(i, null, cells).performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                Intent started = shadowOf(activity).getNextStartedActivity();
                assertNotNull("cell " + id + " opened nothing", started);
                return started;
            }
        }
        throw new AssertionError("no cell " + id);
    }

    /**
     * The drill app type lists a category's quizzes (the practice type offers survival only): set up
     * as QuizApplication does under it, then from the launcher: Study, Basics, the category, its
     * first quiz. Returns the quiz challenge.
     */
    private static ChallengeActivity startChallenge(String categoryID) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        QuizEnvironment env = QuizEnvironment.getInstance();
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        QuizEnvironment.init(context, new ApplicationInformation(context, info, new DrillAppType()),
                env.getStyle(), env.getAdManager(), env.getAccessAnalysisTracker());
        String appID = QuizEnvironment.getInstance().getApplicationInformation().getID();
        Model model = new Model(context, appID, Subject.createSubjects(appID, context));
        QuizEnvironment.getInstance().initialize(context, model);
        model.load(context);

        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity screen = AppStartTest.start(AppStartTest.passSplash(Robolectric.buildActivity(SplashActivity.class, launch).setup().get()));
        for (String id : new String[] {"g_study", "basic", categoryID}) {
            screen = AppStartTest.start(tap(screen, id));
        }
        ChallengeActivity challenge = (ChallengeActivity) AppStartTest.start(tap(screen, categoryID + "_1"));
        shadowOf(Looper.getMainLooper()).idle();
        return challenge;
    }

    /** Texts of the choice buttons that show. */
    private static List<String> shownChoices(ChallengeActivity activity) {
        List<String> shown = new ArrayList<>();
        for (int id : CHOICES) {
            Button button = activity.findViewById(id);
            if (button != null && button.getVisibility() == View.VISIBLE) shown.add(button.getText().toString());
        }
        return shown;
    }

    @Test
    public void mc3ShowsThreeChoicesAndScoresTheAnswerRight() throws Exception {
        ChallengeActivity activity = startChallenge("c_mc3");
        assertEquals(MC3QuestionChallengeActivityBuilder.class, activity.getBuilder().getClass());
        List<String> shown = shownChoices(activity);
        assertEquals(3, shown.size());
        String answer = activity.getChallenge().getCurrentQuestion().getAnswer();
        activity.findViewById(CHOICES[shown.indexOf(answer)]).performClick();
        // the choice holder posts its choice a moment after the click
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertEquals(1, activity.getChallenge().getUserChoices().size());
        assertSame(AnswerKind.MARU, activity.getChallenge().getUserChoices().get(0).getAnswerKind());
    }

    @Test
    public void mc2Char1ShowsTwoOneLetterChoices() throws Exception {
        ChallengeActivity activity = startChallenge("c_mc2char1");
        assertEquals(MC2Char1QuestionChallengeActivityBuilder.class, activity.getBuilder().getClass());
        List<String> shown = shownChoices(activity);
        assertEquals(2, shown.size());
        assertTrue(shown.contains(activity.getChallenge().getCurrentQuestion().getAnswer()));
    }
}
