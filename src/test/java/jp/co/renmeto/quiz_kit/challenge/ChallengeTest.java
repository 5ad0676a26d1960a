package jp.co.renmeto.quiz_kit.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

import jp.co.renmeto.quiz_kit.AppStartTest;
import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.component.app_type.AppTypesTest;
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillChallengeListActivity;
import jp.co.renmeto.quiz_kit.component.app_type.drill.service.DrillAppType;
import jp.co.renmeto.quiz_kit.model.Model;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.Subject;
import jp.co.renmeto.quiz_kit.model.question.Question;

/** The quiz challenge, started from a quiz cell of the drill study screens. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeTest {

    private static final int[] CHOICES = {R.id.qk_challenge_mc_question_user_input_choice0_button,
            R.id.qk_challenge_mc_question_user_input_choice1_button,
            R.id.qk_challenge_mc_question_user_input_choice2_button,
            R.id.qk_challenge_mc_question_user_input_choice3_button};

    private static ChallengeActivity open(String... ids) throws Exception {
        Intent intent = AppTypesTest.walkToChallenge(AppTypesTest.startAs(new DrillAppType()), DrillChallengeListActivity.class, ids);
        ChallengeActivity activity = (ChallengeActivity) AppStartTest.start(intent);
        idle(1);
        return activity;
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Taps the shown choice whose text is (or is not) the question's answer. */
    private static void answer(ChallengeActivity activity, boolean right) {
        Question question = activity.getChallenge().getCurrentQuestion();
        for (int id : CHOICES) {
            Button button = activity.findViewById(id);
            if (button != null && button.isShown() && right == question.getAnswer().contentEquals(button.getText())) {
                button.performClick();
                idle(1);
                return;
            }
        }
        throw new AssertionError("no choice to tap");
    }

    /** Answers every question of the shown challenge, right or wrong in turn as given, with the next button after each. */
    private static void play(ChallengeActivity activity, boolean... rights) {
        for (boolean right : rights) {
            answer(activity, right);
            next(activity);
        }
    }

    /** Taps the result page's button with the given label. */
    private static void tapResultButton(ChallengeActivity activity, int label) {
        ArrayList<View> found = new ArrayList<>();
        activity.getContentContainer().findViewsWithText(found, activity.getString(label), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        found.get(0).performClick();
        idle(1);
    }

    @Test
    public void mcChallengeScoresSavesAndRetriesAndGoesNext() throws Exception {
        ChallengeActivity activity = open("g_study", "basic", "c_mc", "c_mc_1");
        play(activity, true, false);

        DialogFragment interstitial = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("resultInterstitial");
        TextView score = interstitial.getDialog().findViewById(R.id.qk_challenge_result_interstitial_challenge_result_score);
        assertEquals("50" + activity.getString(R.string.qk_point), score.getText().toString());
        assertFalse(activity.getChallenge().getResult().isClear());
        // the app type's result page lists each answer
        ListView rows = (ListView) ((ViewGroup) activity.getContentContainer().getChildAt(0)).getChildAt(0);
        assertEquals(2, rows.getAdapter().getCount());
        assertNotNull(rows.getAdapter().getView(1, null, rows));

        tapResultButton(activity, R.string.qk_retry);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("resultInterstitial"));
        assertEquals("Quiz 1", activity.getTitle().toString());
        play(activity, true, true);
        assertEquals(100L, activity.getChallenge().getResult().getScore());
        assertTrue(activity.getChallenge().getResult().isClear());

        Context context = RuntimeEnvironment.getApplication();
        String appID = QuizEnvironment.getInstance().getApplicationInformation().getID();
        Model reloaded = new Model(context, appID, Subject.createSubjects(appID, context));
        reloaded.load(context);
        Quiz quiz = reloaded.findQuizcategoryByID("c_mc").getQuizzes().getFirst();
        assertEquals(1, quiz.getMantenCount());
        assertEquals(2, quiz.getClearedQuestionsCount());

        tapResultButton(activity, R.string.qk_next);
        assertEquals("Quiz 2", activity.getTitle().toString());
        answer(activity, true);
    }

    private static void next(ChallengeActivity activity) {
        View next = activity.findViewById(R.id.qk_challenge_question_result_study_next_button);
        assertTrue("no next button", next != null && next.isShown());
        next.performClick();
        idle(1);
    }
}
