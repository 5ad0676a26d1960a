/*
 * A subject read from one CSV row, which immediately loads its own quiz categories from a raw
 * resource found by its ID and sums their counts and scores. createSubjects reads the app-level
 * CSV and builds one Subject per row, so building all subjects also loads every category. Question
 * and max-score totals are fixed once at construction, while the challenged, cleared and score
 * totals are recomputed on each access. A test quiz and bookmarks are also created for the subject
 * during construction.
 */
package jp.co.renmeto.quiz_kit.model.study

import android.content.Context
import app.AppSettings
import extensions.column
import jp.co.renmeto.quiz_kit.model.challenge.quiz.SubjectTestQuiz
import jp.co.renmeto.quiz_kit.model.challenge.quiz.TestQuiz
import jp.co.renmeto.quiz_kit.model.feature.LocaleEnFeature
import jp.co.renmeto.quiz_kit.model.question.Question
import util.CsvLoader
import util.HelpDialogHelper

@Suppress("MaxLineLength", "PropertyName")
class Subject(context: Context,
              id: String,
              name: String,
              description: String,
              imageName: String,
              val passingMarkScore: Int)
    : StudyObject(id, name, description, imageResIDFromImageName(context, imageName)) {

    companion object {
        fun createSubjects(context: Context, appID: String): List<Subject> {
            // The raw resource is picked per locale from the app ID, and each row is turned into a
            // Subject through the CSV constructor.
            return CsvLoader.load(context, LocaleEnFeature.getLocaledRawResourceId(context, appID)){ csvArray: Array<String>, _: Context ->
                Subject(context, csvArray)
            }
        }
    }
    constructor(context: Context, csvArray: Array<String>)
            : this( context,
            id          = csvArray.column(CSV_COL_ID),
            name        = csvArray.column(CSV_COL_NAME),
            description = csvArray.column(CSV_COL_DESCRIPTION),
            imageName   = csvArray.column(CSV_COL_IMAGE_NAME),
            passingMarkScore = csvArray.column(5).toIntOrNull() ?: 0)

    var subjectGroup: SubjectGroup? = null

    /**
     * Declared before the totals and lists below, which read it while the object is being built;
     * the ID it needs is already set by the superclass constructor.
     */
    val quizCategories: List<QuizCategory> = createQuizCategories(context)

    override val questionsCount = quizCategories.sumBy { it.questionsCount }
    override val maxScore = quizCategories.sumBy { it.maxScore }

    override val intentSerialIDName: String = "jp.co.renmeto.quiz_kit.subject_id"

    val galleryQuizCategories = quizCategories.filter { quizCategory -> quizCategory.gallery.enabled }

    val isDaimon : Boolean = quizCategories.any { quizCategory -> quizCategory.isDaimon }

    /**
     * Both receive this subject during construction, after the categories and totals exist.
     */
    val testQuiz: TestQuiz = SubjectTestQuiz(context, this)

    val bookmarks = SubjectBookmarks(context, this)

    fun getFirstQuizCategory(): QuizCategory {
        // Throws IndexOutOfBoundsException when the subject has no categories.
        return quizCategories[0]
    }

    val fullName
        get(): String {
            return when {
                // A subject whose group is the catalog object itself shows its bare name; any
                // other group gives "GroupName SubjectName".
                subjectGroup != AppSettings.instance.catalog() -> {
                    String.format("%s %s", subjectGroup?.name, name)
                }
                else -> {
                    name
                }
            }
        }
    override val challengedQuestionsCount: Int
        get() = quizCategories.sumBy { quizCategory -> quizCategory.challengedQuestionsCount }
    override val clearedQuestionsCount: Int
        get() = quizCategories.sumBy { quizCategory -> quizCategory.clearedQuestionsCount }

    val lastQuizCategory: QuizCategory
        get() = quizCategories[quizCategories.size - 1]

    override val score: Int
        get() = quizCategories.sumBy{ quizCategory -> quizCategory.score }
    override val unclearedQuestionsCount get()
        = questionsCount - clearedQuestionsCount

    /**
     * A score equal to the passing mark passes, so a score of 70 against a mark of 70 is a pass.
     */
    val isPassed get() = score >= passingMarkScore

    override fun questionAtRandom(): Question {
        // Picks a category uniformly with the shared random source and then a question inside it,
        // so each question in a small category is more likely to be drawn than one in a large
        // category.
        return quizCategories.random(HelpDialogHelper.instance.random()).questionAtRandom()
    }

    override fun reset() {
        // Resets every category in turn; the subject keeps no progress of its own.
        for (quizCategory in quizCategories)
            quizCategory.reset()
    }

    override val logName = "subjects"

    private fun createQuizCategories(context: Context): List<QuizCategory> {
        // Each row of the subject's locale-specific CSV becomes a QuizCategory linked back to this
        // subject.
        return CsvLoader.load(context, LocaleEnFeature.getLocaledRawResourceId(context, id)
        ){ csvArray: Array<String>, _: Context ->
            QuizCategory(context, this, csvArray)
        }
    }
}
