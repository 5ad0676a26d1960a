/*
 * Plays drill quiz challenges under Robolectric: open walks from the drill top screen to a
 * ChallengeActivity, and answer, next, play, type and takeAnswer tap its choice buttons, key pads,
 * toolbar items or page script, each followed by advancing the main looper so the challenge
 * records the tap. Tests then check the recorded user choices, scores, result page and saved
 * progress through getChallenge, and once through a Model loaded anew from storage. Inputs are
 * found by walking the shown view tree, so only views currently on screen count.
 */
package jp.co.renmeto.quiz_kit.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Predicate;

import jp.co.renmeto.quiz_kit.AppStartTest;
import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.button.AbstractButtonUserIOView;
import jp.co.renmeto.quiz_kit.challenge.button.InputButton;
import jp.co.renmeto.quiz_kit.challenge.button.OutputQuestionButton;
import jp.co.renmeto.quiz_kit.component.app_type.AppTypesTest;
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillChallengeListActivity;
import jp.co.renmeto.quiz_kit.component.app_type.drill.service.DrillAppType;
import jp.co.renmeto.quiz_kit.model.Model;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.Subject;
import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.model.question.Question;

/** The quiz challenge, started from a quiz cell of the drill study screens. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeTest {

    /**
     * The four multiple-choice buttons, tried in this order by answer.
     */
    private static final int[] CHOICES = {R.id.qk_challenge_mc_question_user_input_choice0_button,
            R.id.qk_challenge_mc_question_user_input_choice1_button,
            R.id.qk_challenge_mc_question_user_input_choice2_button,
            R.id.qk_challenge_mc_question_user_input_choice3_button};

    /**
     * The ids are the cells tapped from the top screen in turn: group, subject, category, quiz.
     * The second of looper time lets the first question show before the caller answers.
     */
    public static ChallengeActivity open(String... ids) throws Exception {
        Intent intent = AppTypesTest.walkToChallenge(AppTypesTest.startAs(new DrillAppType()), DrillChallengeListActivity.class, ids);
        ChallengeActivity activity = (ChallengeActivity) AppStartTest.start(intent);
        idle(1);
        return activity;
    }

    /**
     * Advances the looper's clock by the given seconds, so delayed posts falling due in that time
     * run, unlike a plain idle.
     */
    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Taps the shown choice whose text is (or is not) the question's answer. */
    public static void answer(ChallengeActivity activity, boolean right) {
        Question question = activity.getChallenge().getCurrentQuestion();
        for (int id : CHOICES) {
            Button button = activity.findViewById(id);
            // right=true taps the first shown button whose text equals the current answer, false
            // the first that differs; null and hidden buttons are skipped, so fewer than four
            // choices still works.
            if (button != null && button.isShown() && right == question.getAnswer().contentEquals(button.getText())) {
                button.performClick();
                idle(1);
                return;
            }
        }
        throw new AssertionError("no choice to tap");
    }

    /** Answers every question of the shown challenge, right or wrong in turn as given, with the next button after each. */
    static void play(ChallengeActivity activity, boolean... rights) {
        // Each entry answers one question and moves on, so the entries must cover what remains of
        // the challenge.
        for (boolean right : rights) {
            answer(activity, right);
            next(activity);
        }
    }

    /** Taps the result page's button with the given label. */
    static void tapResultButton(ChallengeActivity activity, int label) {
        ArrayList<View> found = new ArrayList<>();
        // The label must match exactly one view under the content container, so an absent or
        // repeated button fails before any click.
        activity.getContentContainer().findViewsWithText(found, activity.getString(label), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        found.get(0).performClick();
        idle(1);
    }

    @Test
    public void mcChallengeScoresSavesAndRetriesAndGoesNext() throws Exception {
        ChallengeActivity activity = open("g_study", "basic", "c_mc", "c_mc_1");
        // the last dialog is the study screen's help, not an instruction: Quiz 1 has none
        assertNotEquals("Quiz 1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        answer(activity, true);
        // the answered question takes no second choice; the next one takes its own
        answer(activity, false);
        // A right then a wrong tap on the same question leave one recorded choice.
        assertEquals(1, activity.getChallenge().getUserChoices().size());
        next(activity);
        // The second question is answered wrong: one right of two gives 50, shown as 50 plus the
        // points suffix, and no clear.
        play(activity, false);

        DialogFragment interstitial = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("resultInterstitial");
        TextView score = interstitial.getDialog().findViewById(R.id.qk_challenge_result_interstitial_challenge_result_score);
        assertEquals("50" + activity.getString(R.string.qk_point), score.getText().toString());
        assertFalse(activity.getChallenge().getResult().isClear());
        // the app type's result page lists each answer
        ListView rows = (ListView) ((ViewGroup) activity.getContentContainer().getChildAt(0)).getChildAt(0);
        // The result page's list sits first in the content container's first child and holds one
        // row per question.
        assertEquals(2, rows.getAdapter().getCount());
        assertNotNull(rows.getAdapter().getView(1, null, rows));

        // Retry removes the interstitial and replays Quiz 1; two right answers then give 100 and a
        // clear.
        tapResultButton(activity, R.string.qk_retry);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("resultInterstitial"));
        assertEquals("Quiz 1", activity.getTitle().toString());
        play(activity, true, true);
        assertEquals(100L, activity.getChallenge().getResult().getScore());
        assertTrue(activity.getChallenge().getResult().isClear());

        Context context = RuntimeEnvironment.getApplication();
        String appID = QuizEnvironment.getInstance().getApplicationInformation().getID();
        // A new Model loaded from storage shows what the finished run saved: one full-score run
        // and both questions cleared.
        Model reloaded = new Model(context, appID, Subject.createSubjects(appID, context));
        reloaded.load(context);
        Quiz quiz = reloaded.findQuizcategoryByID("c_mc").getQuizzes().getFirst();
        assertEquals(1, quiz.getMantenCount());
        assertEquals(2, quiz.getClearedQuestionsCount());

        // Next moves to Quiz 2, whose instruction alert is showing with the quiz's title; a choice
        // can still be tapped.
        tapResultButton(activity, R.string.qk_next);
        assertEquals("Quiz 2", activity.getTitle().toString());
        AlertDialog instruction = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(instruction.isShowing());
        assertEquals("Quiz 2", shadowOf(instruction).getTitle().toString());
        answer(activity, true);
    }

    /**
     * The next button must be present and shown; clicking it and advancing a second brings up the
     * next question or the result.
     */
    public static void next(ChallengeActivity activity) {
        View next = activity.findViewById(R.id.qk_challenge_question_result_study_next_button);
        assertTrue("no next button", next != null && next.isShown());
        next.performClick();
        idle(1);
    }

    /** The title of the bar's timer item. */
    private static int timerTitle(ChallengeActivity activity) {
        // The toolbar's first menu item carries the remaining seconds as its title; a title that
        // is not a number throws NumberFormatException.
        return Integer.parseInt(((Toolbar) activity.findViewById(R.id.qk_challenge_toolbar)).getMenu().getItem(0).getTitle().toString());
    }

    @Test
    public void timedQuestionTimesOut() throws Exception {
        ChallengeActivity activity = open("g_study", "basic", "c_htmlmc", "c_htmlmc_1");
        assertEquals(2, timerTitle(activity));
        assertTrue(activity.getChallenge().getUserChoices().isEmpty());
        // the timer ticks on its own thread by the wall clock: wait out the category's 2 seconds
        for (int i = 0; i < 100 && activity.getChallenge().getUserChoices().isEmpty(); i++) {
            // Up to 100 rounds of 100 ms, about ten seconds, draining the looper each round so the
            // timer's timeout is handled; the loop ends once a choice is recorded.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(AnswerKind.TIMEOVER, activity.getChallenge().getUserChoices().get(0).getAnswerKind());

        // Moving on resets the timer to 2 for question index 1 and records no choice for it yet.
        next(activity);
        assertEquals(1, activity.getChallenge().getStatus().getIndex());
        assertEquals(2, timerTitle(activity));
        assertEquals(1, activity.getChallenge().getUserChoices().size());
    }

    @Test
    public void everyBuilderStartsOnItsCategoryAndTakesAnAnswer() throws Exception {
        Activity top = AppTypesTest.startAs(new DrillAppType());
        // The model supplies the categories of each subject walked.
        Model model = QuizEnvironment.getInstance().getModel();
        StringBuilder failures = new StringBuilder();
        Set<String> builders = new TreeSet<>();
        // Three group and subject paths; every category of each but c_mc, which the first test
        // plays, is opened on its first quiz.
        for (String[] path : new String[][]{{"g_study", "basic"}, {"g_study", "lang"}, {"g_exam", "exam"}}) {
            // a screen takes one tap until it resumes, so each tap is on a screen freshly started from its intent
            Intent subject = AppTypesTest.tap(AppStartTest.start(AppTypesTest.tap(AppStartTest.start(top.getIntent()), path[0])), path[1]);
            for (QuizCategory category : model.findSubjectByID(path[1]).getQuizCategories()) {
                if (category.getID().equals("c_mc")) continue;
                // A failure is collected per category instead of thrown, so one run reports every
                // failing category in the final comparison with an empty string.
                try {
                    Activity list = AppStartTest.start(AppTypesTest.tap(AppStartTest.start(subject), category.getID()));
                    ChallengeActivity activity = (ChallengeActivity) AppStartTest.start(AppTypesTest.tap(list, category.getQuizzes().getFirst().getID()));
                    idle(1);
                    // Records the builder's simple name without its shared suffix, so
                    // MCQuestionChallengeActivityBuilder is recorded as MC.
                    builders.add(activity.getBuilder().getClass().getSimpleName().replace("QuestionChallengeActivityBuilder", ""));
                    takeAnswer(activity);
                    // A pad category had the right answer typed, so its first choice must be MARU.
                    if (keyPad(activity) != null) {
                        assertEquals(AnswerKind.MARU, activity.getChallenge().getUserChoices().get(0).getAnswerKind());
                    }
                } catch (Throwable e) {
                    failures.append(category.getID()).append(": ").append(e).append('\n');
                }
            }
        }
        assertEquals("", failures.toString());
        // every builder of challenge/builder that a CSV can name
        assertEquals(new TreeSet<>(List.of("Button", "Button2", "CardDrill", "ChineseWord", "ChukaiwaSeijyo", "DaimonHTMLMC",
                "EikaiwaTeiban", "Eisakubun", "GTECWriting", "HTMLCardDrill", "HTMLMC", "HTMLMCSimple", "KanjiYomiManual",
                "KoreanWord", "MC", "MC2", "MC2Char1", "MC3", "Shikaku")), builders);
    }

    /** Answers the shown question through the category's own input: its keys spelling the answer, or its first input button, then the bar's answer item. */
    private static void takeAnswer(ChallengeActivity activity) {
        // Pads are typed first; other inputs get up to three rounds of tapping the first shown
        // clickable view that is not a plain TextView and then the toolbar's answer item, stopping
        // once a choice is recorded.
        if (keyPad(activity) != null) {
            type(activity, activity.getChallenge().getCurrentQuestion().getNormalizedAnswer());
        }
        for (int round = 0; round < 3 && activity.getChallenge().getUserChoices().isEmpty(); round++) {
            // the first shown clickable view that is not plain text
            View input = firstShown(activity.getContentContainer(), v -> v.isClickable() && v.getClass() != TextView.class);
            if (input != null) {
                input.performClick();
                idle(1);
            }
            ArrayList<View> answerItem = new ArrayList<>();
            // The answer item is found by its label text within the toolbar view.
            activity.findViewById(R.id.qk_challenge_toolbar).findViewsWithText(answerItem, activity.getString(R.string.qk_answer), View.FIND_VIEWS_WITH_TEXT);
            if (activity.getChallenge().getUserChoices().isEmpty() && !answerItem.isEmpty()) {
                answerItem.get(0).performClick();
                idle(1);
            }
        }
        ValueCallback<String> page = pageScript(activity.getContentContainer());
        // The page script is answered only when no other route recorded a choice.
        if (activity.getChallenge().getUserChoices().isEmpty() && page != null) {
            // a daimon question's page collects its choices by script, which the test answers as the page would
            StringBuilder json = new StringBuilder("{");
            for (Question question : activity.getChallenge().collectAllQuestions()) {
                // Maps each question id to 1 and ends with an empty key so every entry can end
                // with a comma; ids q1 and q2 give {"q1":"1","q2":"1","":""}.
                json.append('"').append(question.getID()).append("\":\"1\",");
            }
            page.onReceiveValue(json.append("\"\":\"\"}").toString());
            idle(1);
        }
        // Each category must have recorded a choice by one of the routes above.
        assertFalse(activity.getChallenge().getUserChoices().isEmpty());
    }

    @Test
    public void keyPadAnswersAreCheckedAsTyped() throws Exception {
        // c_button2's pad reports any complete answer: the first right, the second wrong
        ChallengeActivity activity = open("g_study", "basic", "c_button2", "c_button2_1");
        type(activity, activity.getChallenge().getCurrentQuestion().getNormalizedAnswer());
        next(activity);
        // Takes whichever of ○ and × is not the right answer, so this second answer is wrong.
        type(activity, "○".equals(activity.getChallenge().getCurrentQuestion().getNormalizedAnswer()) ? "×" : "○");
        assertEquals(List.of(AnswerKind.MARU, AnswerKind.BATSU), List.of(activity.getChallenge().getUserChoices().get(0).getAnswerKind(),
                activity.getChallenge().getUserChoices().get(1).getAnswerKind()));

        // c_button's pad takes back a wrong complete answer; a key on a filled slot comes back off it
        activity = open("g_study", "basic", "c_button", "c_button_1");
        String answer = activity.getChallenge().getCurrentQuestion().getNormalizedAnswer();
        // Swapping the first two letters gives a wrong complete word when those letters differ;
        // the pad must then record nothing and clear every slot.
        type(activity, "" + answer.charAt(1) + answer.charAt(0) + answer.substring(2));
        assertTrue(activity.getChallenge().getUserChoices().isEmpty());
        for (OutputQuestionButton slot : keyPad(activity).getOutputButtons()) assertNull(slot.getInputButton());
        // One letter fills the first slot; clicking the key now in that slot takes it back off.
        type(activity, answer.substring(0, 1));
        ((View) keyPad(activity).getOutputButtons().get(0).getInputButton()).performClick();
        assertNull(keyPad(activity).getOutputButtons().get(0).getInputButton());
        type(activity, answer);
        assertEquals(AnswerKind.MARU, activity.getChallenge().getUserChoices().get(0).getAnswerKind());
        // the next word is shorter: the keys that get no letter come off the slots they filled
        next(activity);
        // Keys left with an empty title have no letter for the shorter word and must hold no slot.
        for (InputButton key : keyPad(activity).getInputButtons()) {
            if (key.getButtonTitle().isEmpty()) assertNull(key.getOutputButton());
        }
    }

    /** The shown key pad, or null. */
    private static AbstractButtonUserIOView keyPad(ChallengeActivity activity) {
        // Null when no key pad is shown, which is how callers tell pad categories from the rest.
        return (AbstractButtonUserIOView) firstShown(activity.getContentContainer(), v -> v instanceof AbstractButtonUserIOView);
    }

    /** Taps the free keys of the pad that spell the text, in order. */
    private static void type(ChallengeActivity activity, String text) {
        // Picks the first free key whose title starts what is left, so a title of several letters
        // uses up that many; no such key fails the test.
        while (!text.isEmpty()) {
            InputButton key = null;
            for (InputButton button : keyPad(activity).getInputButtons()) {
                if (button.getOutputButton() == null && !button.getButtonTitle().isEmpty() && text.startsWith(button.getButtonTitle())) {
                    key = button;
                    break;
                }
            }
            assertNotNull("no key for " + text, key);
            ((View) key).performClick();
            idle(1);
            text = text.substring(key.getButtonTitle().length());
        }
    }

    /** The callback of the script that a shown web view last ran, or null. */
    private static ValueCallback<String> pageScript(View view) {
        // Depth-first; the first shown web view returns its last script callback even when that is
        // null, and the search then goes on with the next sibling.
        if (view instanceof WebView && view.isShown()) return shadowOf((WebView) view).getLastEvaluatedJavascriptCallback();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ValueCallback<String> callback = pageScript(((ViewGroup) view).getChildAt(i));
                if (callback != null) return callback;
            }
        }
        return null;
    }

    /** The first shown view, the given one or below it, that matches. */
    private static View firstShown(View view, Predicate<View> match) {
        // A hidden view hides all below it, so the search stops there; isShown also requires every
        // ancestor to be visible.
        if (!view.isShown()) return null;
        if (match.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstShown(((ViewGroup) view).getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }
}
