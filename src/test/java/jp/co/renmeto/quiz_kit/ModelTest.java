/*
 * Checks the model the running app holds: how many subjects, categories and questions it loads and
 * in what order, the values read from a category row's columns, how quizzes take their questions
 * by quiz ID, the question class that a row can name, the defaults for missing or unknown values,
 * and that cleared and bookmarked marks survive saveQuiz and a newly loaded Model. Each test reads
 * the model through the environment singleton. The reload test builds a second Model with the same
 * app ID and installs it before loading it.
 */
package jp.co.renmeto.quiz_kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.quiz_kit.model.CSVQuizCategoryQuestions;
import jp.co.renmeto.quiz_kit.model.Model;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.QuizCategoryQuizzes;
import jp.co.renmeto.quiz_kit.model.Subject;
import jp.co.renmeto.quiz_kit.model.question.KanjiDowasureQuestion;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.study.content.builder.HTMLStudyContentManager;
import jp.co.renmeto.quiz_kit.study.content.builder.NullStudyContentManager;

/**
 * The sample data in res/raw, loaded by QuizApplication at start, and the progress kept in the
 * preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelTest {

    /**
     * Asks the environment on every call rather than keeping a field, so each assertion sees
     * whatever model the environment holds at that moment.
     */
    private Model model() {
        return QuizEnvironment.getInstance().getModel();
    }

    /**
     * Searches every category of the model by ID. An unknown ID fails the test with an error that
     * names it, instead of returning null and failing later with a NullPointerException.
     */
    private QuizCategory category(String id) {
        for (QuizCategory category : model().getQuizCategories()) {
            if (category.getID().equals(id)) return category;
        }
        throw new AssertionError("no category " + id);
    }

    @Test
    public void loadsSubjectsCategoriesAndQuestions() {
        // Collects IDs and per-subject category counts in model order, so one list comparison
        // checks both the content and the order.
        List<String> subjectIDs = new ArrayList<>();
        List<Integer> categoryCounts = new ArrayList<>();
        for (Subject subject : model().getSubjects()) {
            subjectIDs.add(subject.getID());
            categoryCounts.add(subject.getQuizCategories().size());
        }
        assertEquals(List.of("basic", "lang", "exam"), subjectIDs);
        // The per-subject counts 11 + 6 + 3 add up to 20, the same total as the model-wide
        // category count checked next.
        assertEquals(List.of(11, 6, 3), categoryCounts);
        assertEquals(20, model().getQuizCategories().size());
        assertEquals(69, model().getQuestionsCount());
        // The first subject holds 42 of the 69 questions.
        assertEquals(42, model().getSubjects().get(0).getQuestionsCount());

        // Two subject groups, so the app has a top screen of subjects.
        assertEquals(2, model().getSubjectGroups().size());
        assertTrue(model().hasStudyApp());
        // assertSame checks identity: the subject points back to the same group object that the
        // model lists, not an equal copy.
        assertSame(model().getSubjectGroups().get(1), model().getSubjects().get(2).getSubjectGroup());

        // The columns of a category row.
        assertEquals(2, category("c_htmlmc").getChallengeTime());
        assertTrue(category("c_kanjikaki").getGallery().enabled());
        assertSame(HTMLStudyContentManager.I, category("c_mc").getStudyContentManager());
        assertEquals(110, category("c_mc").getMaxScore());
        // Only the simple class name is compared, so the check holds without importing the
        // question class.
        assertEquals("KanjiYomiQuestion", category("c_kanjiyomimanual").getQuestions().get(0).getClass().getSimpleName());
    }

    @Test
    public void quizzesTakeTheirQuestionsByQuizID() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Grouping c_mc's questions by quiz ID gives three quizzes. The first, c_mc_1, and the
        // second each hold two questions.
        QuizCategoryQuizzes quizzes = new QuizCategoryQuizzes(category("c_mc"), context);
        List<Quiz> loaded = quizzes.getLoadedQuizzes();
        assertEquals(3, loaded.size());
        assertEquals("c_mc_1", loaded.get(0).getID());
        assertEquals(2, loaded.get(0).getQuestionsCount());
        assertEquals(2, loaded.get(1).getQuestionsCount());
        assertEquals("Answer each question.", loaded.get(1).getInstruction());
    }

    @Test
    public void aQuestionClassNamedInTheCategoryRowBuildsEachRow() throws Exception {
        // The question_class column names KanjiDowasure: the loader builds its rows with that class.
        Question first = new CSVQuizCategoryQuestions(category("c_mc"), "KanjiDowasure", RuntimeEnvironment.getApplication()).get(0);
        // Even under the named class, the row keeps its own ID and description2 column, and an
        // empty explanation column gives an empty string, not null.
        assertTrue(first instanceof KanjiDowasureQuestion);
        assertEquals("c_mc_q1", first.getID());
        assertEquals("", first.getAnswerExplanation());
        assertEquals("What is 1 + 1?", first.getDescription2());
    }

    @Test
    public void harmlessMistakesLoadAsTheCodeSays() {
        // An unknown image name falls back to qk_kari; an empty one gives no image.
        assertEquals(R.drawable.qk_kari, model().getSubjects().get(2).getImageResID());
        // The first subject's image name is empty, so it has no image at all rather than the
        // fallback.
        assertFalse(model().getSubjects().get(0).hasImage());

        // c_button2's row stops after the builder column: the rest take their defaults.
        QuizCategory button2 = category("c_button2");
        assertEquals(0, button2.getChallengeTime());
        assertFalse(button2.getGallery().enabled());
        assertFalse(button2.isChallengeQuestionsOrdered());
        assertEquals(0, button2.getMaxScore());
        // The default manager is the shared NullStudyContentManager instance, not null.
        assertSame(NullStudyContentManager.I, button2.getStudyContentManager());
        // The short row still loads all three of its questions.
        assertEquals(3, button2.getQuestionsCount());
    }

    @Test
    public void progressSurvivesAModelReload() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Question cleared = model().getQuestion("c_mc_q1");
        Question bookmarked = model().getQuestion("c_eisakubun_q2");
        cleared.isCleared(true);
        // The bookmark is set through the category's bookmarks, not on the question itself.
        category("c_eisakubun").getBookmarks().setIsBookmarked(bookmarked, true);
        model().saveQuiz();

        // Builds a brand-new Model from the same app ID, so only what saveQuiz stored can reach
        // it. The model is handed to the environment before load, the same order that
        // AppTypesTest.startAs uses.
        String appID = QuizEnvironment.getInstance().getApplicationInformation().getID();
        Model reloaded = new Model(context, appID, Subject.createSubjects(appID, context));
        QuizEnvironment.getInstance().initialize(context, reloaded);
        reloaded.load(context);

        assertTrue(reloaded.getQuestion("c_mc_q1").isCleared());
        // The other question of the same quiz stays uncleared.
        assertFalse(reloaded.getQuestion("c_mc_q2").isCleared());
        assertTrue(reloaded.getQuestion("c_eisakubun_q2").isBookmarked());
        // A count of exactly one means that only the question marked here is cleared.
        assertEquals(1, reloaded.getClearedQuestionsCount());
        // c_eisakubun lies under the second subject, lang, so that subject's bookmarks gather the
        // category's bookmarked question.
        assertEquals(1, reloaded.getSubjects().get(1).getBookmarks().getQuestionsCount());
    }
}
