/*
 * Robolectric tests that drive the survival and arcade challenge screens the way a user would.
 * startFromList opens the category's challenge list, clicks the grid cell whose adapter item is of
 * a given view-model class, and builds the activity that the click launched. Each click or answer
 * is followed by idle(), because the main looper must be advanced before posted and delayed UI
 * work runs. The survival test plays until the run finishes, reads the score from the result
 * fragment and from a freshly loaded Model, then opens the ranking screen. The other two tests
 * call QuizCategorySurvival.updateRanking directly, and play through the arcade's two stages.
 */
package jp.co.renmeto.quiz_kit.component.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.intents.QuizCategoryIntentKt;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.ChallengeTest;
import jp.co.renmeto.quiz_kit.component.app_type.practice.activity.PracticeChallengeListActivity;
import jp.co.renmeto.quiz_kit.component.challenge.arcade.activity.ArcadeChallengeActivity;
import jp.co.renmeto.quiz_kit.component.challenge.arcade.model.ArcadeChallenge;
import jp.co.renmeto.quiz_kit.component.challenge.survival.activity.SurvivalChallengeActivity;
import jp.co.renmeto.quiz_kit.component.challenge.survival.activity.SurvivalRankingActivity;
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.QuizCategorySurvival;
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalRanking;
import jp.co.renmeto.quiz_kit.model.Model;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.Subject;
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeStatus;
import jp.co.renmeto.quiz_kit.modules.challenge.arcade.view_model.ArcadeViewModel;
import jp.co.renmeto.quiz_kit.modules.challenge.survival.view_model.SurvivalViewModel;
import jp.co.renmeto.quiz_kit.study.view_model.RecordsViewModel;

/**
 * The survival and arcade challenges and the survival ranking, started from a category's practice
 * challenge list (category c_mc: eleven text choice questions, so two arcade stages).
 */
@RunWith(RobolectricTestRunner.class)
public class SurvivalArcadeTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Linear search by ID. An unknown id fails the test with AssertionError instead of returning
     * null, so callers can use the result without a check.
     */
    private static QuizCategory category(Model model, String id) {
        for (QuizCategory category : model.getQuizCategories()) {
            if (category.getID().equals(id)) return category;
        }
        throw new AssertionError("no category " + id);
    }

    /**
     * Advances the main looper's clock by the given time and runs every task due within it. The
     * helpers idle 600 ms after each click so that delayed transitions have fired before the next
     * check.
     */
    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Opens the category's challenge list, taps its cell of the given kind and starts what it opens. */
    public static <A extends Activity> A startFromList(Class<?> cell, Class<A> screen) {
        // The method is static, so it cannot use the instance field and fetches the application
        // itself.
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, PracticeChallengeListActivity.class);
        QuizCategoryIntentKt.putQuizCategory(intent, category(QuizEnvironment.getInstance().getModel(), "c_mc"));
        // setup() takes the list through create, start and resume, so the grid and its adapter
        // exist before they are searched.
        Activity list = Robolectric.buildActivity(PracticeChallengeListActivity.class, intent).setup().get();
        GridView cells = list.findViewById(R.id.qk_study_cells);
        for (int i = 0; i < cells.getAdapter().getCount(); i++) {
            // The first adapter item that is an instance of the given class is the one tapped.
            // getView with a null convertView builds a fresh cell, and clicking it runs the same
            // click listener that the list would attach.
            if (cell.isInstance(cells.getAdapter().getItem(i))) {
                cells.getAdapter().getView(i, null, cells).performClick();
                idle(600);
                // This is the intent the list recorded as started. If the click launched nothing
                // it is null, and the next line throws NullPointerException.
                Intent started = shadowOf(list).getNextStartedActivity();
                assertEquals(screen.getName(), started.getComponent().getClassName());
                // Building from the recorded intent carries its extras, including the category,
                // into the new screen.
                return Robolectric.buildActivity(screen, started).setup().get();
            }
        }
        throw new AssertionError("no " + cell.getSimpleName() + " cell");
    }

    private static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        // isShown requires the view and all its ancestors to be visible, so a button on a hidden
        // overlay fails here rather than being clicked silently.
        assertTrue(view != null && view.isShown());
        view.performClick();
        idle(600);
    }

    /**
     * Recursive search. It returns true when a visible TextView inside the tree contains the text
     * as a substring. An invisible or gone view hides its whole subtree, because the check returns
     * before recursing. The match is loose: a point of 120 would also match "1200".
     */
    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void survivalEndsWhenLifeIsGoneAndItsScoreIsRanked() throws Exception {
        SurvivalChallengeActivity survival = startFromList(SurvivalViewModel.class, SurvivalChallengeActivity.class);
        idle(3100); // the 3-2-1 countdown
        ChallengeTest.answer(survival, true);
        ChallengeTest.answer(survival, true);
        // Two correct answers must give a positive score, so the later checks compare a score that
        // is not zero.
        long point = survival.getChallenge().getStatus().getPoint();
        assertTrue(point > 0);
        // Each wrong answer takes life (time drains it too, on the timer's real clock); the run ends
        // when none is left.
        for (int i = 0; i < 10 && !survival.getChallenge().isFinish(); i++) {
            ChallengeTest.answer(survival, false);
        }
        assertTrue(survival.getChallenge().isFinish());
        // Lets the finish transition attach the result fragment before it is looked up.
        idle(2000);
        // The score shows in the result interstitial over the result page.
        Fragment result = survival.getSupportFragmentManager().findFragmentByTag("resultInterstitial");
        assertTrue(shows(result.getView(), String.valueOf(point)));

        // The ranking was saved with the category: a model loaded again finds it.
        String appID = QuizEnvironment.getInstance().getApplicationInformation().getID();
        // A new Model built from the app id reads what was stored. The equality therefore shows
        // the score was persisted, not only held in memory.
        Model reloaded = new Model(context, appID, Subject.createSubjects(appID, context));
        // Index 0 is the top of the ranking list.
        SurvivalRanking top = category(reloaded, "c_mc").getParams().getSurvival().getRankings().get(0);
        assertEquals(point, top.getPoint());

        SurvivalRankingActivity ranking = startFromList(RecordsViewModel.class, SurvivalRankingActivity.class);
        // The ranking screen reuses the qk_study_cells grid id for its rows.
        GridView rows = ranking.findViewById(R.id.qk_study_cells);
        View first = rows.getAdapter().getView(0, null, rows);
        assertTrue(shows(first, String.valueOf(point)));
        // Its share menu is there for a valid top record.
        Menu menu = new PopupMenu(ranking, rows).getMenu();
        ranking.onCreateOptionsMenu(menu);
        assertNotNull(menu.findItem(R.id.qk_menu_share_ranking));
    }

    /**
     * Sets only the point total and the count of correct answers, the two fields the ranking test
     * reads.
     */
    private static ChallengeStatus status(long point, int maruCount) {
        ChallengeStatus status = new ChallengeStatus();
        status.setPoint(point);
        status.setMaruCount(maruCount);
        return status;
    }

    @Test
    public void aScoreTyingTheLowestRankingTakesItsPlace() {
        QuizCategorySurvival survival = new QuizCategorySurvival();
        // Inserts 500, 400, 300, 200 and 100, filling five places in descending order.
        for (long point = 500; point >= 100; point -= 100) survival.updateRanking(status(point, 1));
        // A second 100 scored with 9 correct answers is reported at index 4, the last place. The
        // entry stored there then has maru count 9, so a tie replaces the lowest entry instead of
        // being dropped.
        assertEquals(4, survival.updateRanking(status(100, 9)).getNewRankingIndex());
        assertEquals(9, survival.getRankings().get(4).getMaruCount());
    }

    @Test
    public void arcadeClearsAStageAndEndsOnTheSummary() {
        ArcadeChallengeActivity arcade = startFromList(ArcadeViewModel.class, ArcadeChallengeActivity.class);
        // The title shows the current stage out of the total stage count.
        assertEquals("STAGE: 1/2", arcade.getTitle().toString());
        // An MC answer's result waits for its next button.
        for (int i = 0; i < ArcadeChallenge.STAGE_SIZE; i++) {
            // Even rounds are answered correctly and odd rounds wrongly, so the stage mixes both
            // results and is still cleared.
            ChallengeTest.answer(arcade, i % 2 == 0);
            tap(arcade, R.id.qk_challenge_question_result_study_next_button);
        }
        // Stage 1 is cleared: its overlay offers next and go to top.
        tap(arcade, R.id.qk_challenge_question_result_next_button);
        assertEquals("STAGE: 2/2", arcade.getTitle().toString());
        // A single correct answer on stage 2 leads to the completion text once 2000 ms have been
        // idled.
        ChallengeTest.answer(arcade, true);
        idle(2000);
        assertTrue(shows(arcade.getContentContainer(), arcade.getString(R.string.qk_challenge_arcade_completed)));
    }
}
