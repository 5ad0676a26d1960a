/*
 * Drives challenge screens under Robolectric and checks the toolbar items, the buttons of a
 * question's result, the result page's rows and buttons, and the dialogs these open. It then
 * checks that each kind of quiz a study screen offers starts QuizChallengeActivity with the
 * expected quiz class and questions. Small helpers reach the toolbar menu, find the first shown
 * view of a class, test whether a text shows and click dialog buttons. ChallengeTest,
 * SurvivalArcadeTest, AppTypesTest and ServicesTest do the opening, answering and tapping. Saved
 * state is checked on a separate Model loaded from storage, never on the live one.
 */
package jp.co.renmeto.quiz_kit.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import jp.co.renmeto.quiz_kit.AppStartTest;
import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.ServicesTest;
import jp.co.renmeto.quiz_kit.activity.intents.QuizReference;
import jp.co.renmeto.quiz_kit.challenge.cell.BookmarksViewModel;
import jp.co.renmeto.quiz_kit.challenge.cell.TestQuizViewModel;
import jp.co.renmeto.quiz_kit.component.app_type.AppTypesTest;
import jp.co.renmeto.quiz_kit.component.app_type.drill.service.DrillAppType;
import jp.co.renmeto.quiz_kit.component.challenge.SurvivalArcadeTest;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.activity.QuizChallengeActivity;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.DeepLinkQuiz;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.QuickStartQuiz;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.QuizCategoryTestQuiz;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.QuizChallenge;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.model.QuizRef;
import jp.co.renmeto.quiz_kit.component.challenge.survival.activity.SurvivalChallengeActivity;
import jp.co.renmeto.quiz_kit.model.Model;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.QuizCategoryBookmarksQuiz;
import jp.co.renmeto.quiz_kit.model.Subject;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.modules.challenge.survival.view_model.SurvivalViewModel;
import jp.co.renmeto.quiz_kit.study.view_model.SpecialQuizViewModel;
import jp.co.renmeto.quiz_kit.study.view_model.TodaysRecommendedQuizItem;

/** The challenge's menu bar, the buttons of its question result and result page, and the quiz kinds of the study screens. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeMenuTest {

    /**
     * Menu items are addressed by number in the tests, 1 and 3, and they live on the challenge's
     * own toolbar rather than on the activity's options menu.
     */
    private static Menu bar(ChallengeActivity activity) {
        return ((Toolbar) activity.findViewById(R.id.qk_challenge_toolbar)).getMenu();
    }

    /**
     * Depth-first search that returns the first match which is shown, meaning it and its ancestors
     * are visible and attached. A hidden match is passed over, but its children are still
     * searched, and null means nothing matched.
     */
    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view) && view.isShown()) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * findViewsWithText matches views whose text contains the string, ignoring case. A match
     * counts only if it is shown, so a hidden answer view does not make this true.
     */
    private static boolean shows(View view, String text) {
        ArrayList<View> found = new ArrayList<>();
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View each : found) if (each.isShown()) return true;
        return false;
    }

    /**
     * The dialog may be either the AndroidX or the platform AlertDialog, so the button is fetched
     * through whichever class it is. The idle then lets the work the click posts run before the
     * test checks its effects.
     */
    private static void click(Dialog dialog, int button) {
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(button) : ((android.app.AlertDialog) dialog).getButton(button)).performClick();
        ChallengeTest.idle(1);
    }

    /**
     * The Model is loaded from storage but never installed in the environment, so assertions on it
     * see only what was saved, not the objects the running activity changed.
     */
    private static Model reloadModel() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String appID = QuizEnvironment.getInstance().getApplicationInformation().getID();
        Model model = new Model(context, appID, Subject.createSubjects(appID, context));
        model.load(context);
        return model;
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp") // room for the question above its choices: the share draws it
    public void questionBarBookmarkShareAndInquiryThenResultPageBookmarksAndGoToTop() throws Exception {
        // Opens quiz c_mc_1 by its group, subject and category IDs. Bar item 3 stays hidden until
        // a question has been answered.
        ChallengeActivity activity = ChallengeTest.open("g_study", "basic", "c_mc", "c_mc_1");
        Question first = activity.getChallenge().getCurrentQuestion();
        assertFalse(bar(activity).findItem(3).isVisible());
        ChallengeTest.answer(activity, true);
        // the bookmark item shows with the question's result and toggles the question's bookmark
        assertTrue(bar(activity).findItem(3).isVisible());
        // performIdentifierAction runs item 3's action as a tap on it would.
        bar(activity).performIdentifierAction(3, 0);
        assertTrue(first.isBookmarked());

        // share: the result's share button opens the share menu, whose "others" shares the question
        find(activity.getContentContainer(), ShareButton.class).performClick();
        ChallengeTest.idle(1);
        // The share menu is a dialog fragment found by its tag. Its others row starts a chooser,
        // and the wrapped EXTRA_INTENT inside it is the ACTION_SEND.
        DialogFragment menu = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ShareMenuDialogFragment");
        menu.getDialog().findViewById(R.id.qk_share_menu_others).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        menu.dismiss();

        // inquiry: asks first, then opens a mail to the support address about this question
        activity.findViewById(R.id.qk_challenge_question_result_question_inquiry_button).performClick();
        // The inquiry first asks for confirmation, and its positive button goes ahead.
        click(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        // The mail is also wrapped in a chooser, and its body carries the question's ID so the
        // message names the question.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(first.getID()));

        ChallengeTest.next(activity);
        // Answers the remaining questions wrongly, which ends the challenge on its result page.
        ChallengeTest.play(activity, false);
        // the bookmark was saved with the model
        assertTrue(reloadModel().getQuestion(first.getID()).isBookmarked());

        // the result page's rows toggle each question's bookmark
        activity.emptyTag();
        // The result list is the first child of the first child of the content container. Row 1 is
        // built straight from the adapter, so its bookmark button works without the list laying it
        // out.
        ListView rows = (ListView) ((ViewGroup) activity.getContentContainer().getChildAt(0)).getChildAt(0);
        View second = rows.getAdapter().getView(1, null, rows);
        // The user choice at index 1 holds the question shown in row 1.
        Question secondQuestion = activity.getChallenge().getUserChoices().get(1).getQuestion();
        second.findViewById(R.id.qk_question_cell_bookmark).performClick();
        assertTrue(secondQuestion.isBookmarked());

        ChallengeTest.tapResultButton(activity, R.string.qk_goto_top);
        assertTrue(activity.isFinishing());
        // Running the pause that follows a finish and then reloading shows that the row's bookmark
        // was stored by that point.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        assertTrue(reloadModel().getQuestion(secondQuestion.getID()).isBookmarked());
        // The expected class comes from the app type in the environment rather than a fixed name,
        // so the check holds for whichever type is active.
        assertEquals(QuizEnvironment.getInstance().getApplicationInformation().getAppType().studyActivityClass().getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void survivalMenuBarPausesResumesQuitsAndPasses() throws Exception {
        SurvivalChallengeActivity survival = SurvivalArcadeTest.startFromList(SurvivalViewModel.class, SurvivalChallengeActivity.class);
        // Four seconds of idle let the survival challenge start before its bar is used.
        ChallengeTest.idle(4);
        // pass: the bar's item answers the question as time over
        assertEquals(survival.getString(R.string.qk_pass), bar(survival).findItem(1).getTitle().toString());
        bar(survival).performIdentifierAction(1, 0);
        // Passing records the question as one user choice, the same as any other answer.
        assertEquals(1, survival.getChallenge().getStatus().getUserChoicesCount());
        ChallengeTest.idle(2);

        // pause: the home button opens the pause dialog; cancel resumes, its action quits
        shadowOf(survival).clickMenuItem(android.R.id.home);
        Dialog pause = ShadowDialog.getLatestDialog();
        assertTrue(pause.isShowing());
        // The negative button resumes. Each home tap opens a new pause dialog, so the second one
        // is fetched again before its positive button quits.
        click(pause, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(survival.isFinishing());
        shadowOf(survival).clickMenuItem(android.R.id.home);
        click(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(survival.isFinishing());
    }

    @Test
    public void cardDrillHidesItsAnswerItemAndButtonQuizShowsItsInstruction() throws Exception {
        ChallengeActivity card = ChallengeTest.open("g_study", "basic", "c_carddrill", "c_carddrill_1");
        String answer = card.getChallenge().getCurrentQuestion().getAnswer();
        // Before item 1 is used, the card's answer text is nowhere shown.
        assertFalse(shows(card.getContentContainer(), answer));
        bar(card).performIdentifierAction(1, 0);
        assertTrue(shows(card.getContentContainer(), answer));
        // Once the answer shows, item 1 hides itself, so it can only be used once for the
        // question.
        assertFalse(bar(card).findItem(1).isVisible());

        ChallengeActivity writing = ChallengeTest.open("g_study", "lang", "c_gtecwriting", "c_gtecwriting_2");
        writing.findViewById(R.id.qk_challenge_question_show_extra_description).performClick();
        Dialog instruction = ShadowDialog.getLatestDialog();
        assertTrue(instruction.isShowing());
        // The search starts from the dialog window's root view, so text anywhere in the
        // instruction dialog counts.
        assertTrue(shows(instruction.findViewById(android.R.id.content).getRootView(), "Quiz 2"));
    }

    /** Starts the challenge that an intent opens and returns the IDs of its questions. */
    private static Set<String> questionsOf(Intent intent, Class<?> quizClass) throws Exception {
        // The intent must target QuizChallengeActivity before it is started. After one idle for
        // setup, the quiz's class is compared for exact equality, so a subclass would fail the
        // check.
        assertEquals(QuizChallengeActivity.class.getName(), intent.getComponent().getClassName());
        ChallengeActivity activity = (ChallengeActivity) AppStartTest.start(intent);
        ChallengeTest.idle(1);
        assertEquals(quizClass, ((QuizChallenge) activity.getChallenge()).getQuiz().getClass());
        Set<String> ids = new HashSet<>();
        // Collecting into a set merges questions that appear more than once.
        for (Question question : activity.getChallenge().collectAllQuestions()) ids.add(question.getID());
        return ids;
    }

    @Test
    public void everyQuizKindStartsAChallengeOverItsQuestions() throws Exception {
        // Restarts under the drill type, whose top screen leads to the g_study group screen used
        // below.
        Activity top = AppTypesTest.startAs(new DrillAppType());
        Model model = QuizEnvironment.getInstance().getModel();
        QuizCategory category = model.findQuizcategoryByID("c_mc");
        Question bookmarked = category.getQuizzes().getFirst().getQuestions().get(1);
        // Bookmarks the second question of c_mc's first quiz before any screen is built, so the
        // bookmarks quiz built later holds exactly this one question.
        category.getBookmarks().setIsBookmarked(bookmarked, true);

        // a screen takes one tap until it resumes, so each tap is on a screen freshly started from its intent
        Intent group = AppTypesTest.tap(AppStartTest.start(top.getIntent()), "g_study");
        // The intents are kept, not the screens, and each questionsOf call below starts a fresh
        // screen from the saved intent.
        Intent subject = AppTypesTest.tap(AppStartTest.start(group), "basic");
        Intent list = AppTypesTest.tap(AppStartTest.start(subject), "c_mc");
        // today's recommended quiz, on the subject group screen: the quiz the app's config names first
        assertTrue(questionsOf(ServicesTest.tapCell(AppStartTest.start(group), TodaysRecommendedQuizItem.class), QuizRef.class).contains("c_mc_q1"));
        // quick start, on the subject screen
        assertFalse(questionsOf(ServicesTest.tapCell(AppStartTest.start(subject), SpecialQuizViewModel.class), QuickStartQuiz.class).isEmpty());
        // the test quiz and the bookmarks quiz, on the category's quiz list
        assertFalse(questionsOf(ServicesTest.tapCell(AppStartTest.start(list), TestQuizViewModel.class), QuizCategoryTestQuiz.class).isEmpty());
        // Set equality means the bookmarks quiz holds only the bookmarked question and nothing
        // else.
        assertEquals(Set.of(bookmarked.getID()), questionsOf(ServicesTest.tapCell(AppStartTest.start(list), BookmarksViewModel.class), QuizCategoryBookmarksQuiz.class));

        // the deep link: the launch intent names the quiz by type, category and index
        Intent link = new Intent(RuntimeEnvironment.getApplication(), QuizChallengeActivity.class)
                .putExtra("jp.co.renmeto.quiz_kit.quiz_type", QuizReference.DEEPLINK_QUIZ)
                .putExtra("jp.co.renmeto.quiz_kit.quiz_category_index", category.getSerialID())
                .putExtra("jp.co.renmeto.quiz_kit.quiz_index", 1);
        // Quiz index 1 names the quiz at position 1 of the category's quiz list, the second quiz,
        // which is the one whose questions are compared next.
        Set<String> linked = questionsOf(link, DeepLinkQuiz.class);
        // Only containment is checked, so the linked challenge may hold more questions than that
        // quiz.
        for (Question question : category.getQuizzes().get(1).getQuestions()) assertTrue(linked.contains(question.getID()));
    }
}
