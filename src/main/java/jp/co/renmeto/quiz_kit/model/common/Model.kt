/*
 * Builds the app's whole study tree from the given subjects: it flattens them into lists of quiz
 * categories, questions and quizzes, indexes questions by id, applies styles, and then restores
 * progress from a private SharedPreferences file. Question flags are kept as comma-separated id
 * lists under fixed keys. Each category's quizzes load and save their own data through the same
 * preferences. Loading runs once from the constructor, after every list is built. saveQuiz writes
 * all flags and quiz data in one commit.
 */
package jp.co.renmeto.quiz_kit.model.common

import android.content.Context
import android.content.SharedPreferences

import j6.AppSettings
import v6.AudioPathResolver
import v6.CsvLoader
import v6.HelpDialogHelper

import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.award_certificate.AwardCertificate
import jp.co.renmeto.quiz_kit.model.feature.AutoStyleFeature
import jp.co.renmeto.quiz_kit.model.feature.HTMLMenuContent
import jp.co.renmeto.quiz_kit.model.feature.LocaleEnFeature
import jp.co.renmeto.quiz_kit.model.migration.CSVIDMigration
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.study.StudyObject
import jp.co.renmeto.quiz_kit.model.study.Subject
import jp.co.renmeto.quiz_kit.model.study.SubjectGroup
import jp.co.renmeto.quiz_kit.model.style.CircleColorsStyle
import jp.co.renmeto.quiz_kit.model.style.QKStyle

/**
 * Acts as the root SubjectGroup, taking the app id and the qk_app_name string as its id and name.
 */
class Model(
    context: Context,
    app: ApplicationInformation,
    subjects: List<Subject>
) : SubjectGroup(context, app.id, context.getString(R.string.qk_app_name), "", "", subjects) {

    /**
     * Holds only the model itself when hasEntry reports no subject_groups entry; otherwise it
     * holds one SubjectGroup per CSV row.
     */
    val subjectGroups: List<SubjectGroup> = createSubjectGroups(context)
    val htmlMenuContents: List<HTMLMenuContent> = createHTMLMenuContents(context)
    val quizCategories: List<QuizCategory> =
        subjects.map { s -> s.quizCategories }.flatten()
    /**
     * Questions come in subject-then-category order, and the save methods write ids in that same
     * order.
     */
    val questions: List<Question> = quizCategories.map { qc -> qc.questions.loadedQuestions }.flatten()

    /**
     * When two questions share an id, the later one in questions replaces the earlier, so
     * findQuestionByID returns the later one.
     */
    val questionsMap: HashMap<String, Question> = run {
        val m = HashMap<String, Question>()
        questions.forEach {
            m[it.id] = it
        }
        m
    }

    val quizzes: List<Quiz> = quizCategories.map { qc -> qc.quizzes.loadedQuizzes }.flatten()

    /**
     * This is false for the fallback list that holds only the model.
     */
    val hasStudyApp: Boolean = subjectGroups.size > 1
    val hasStudySubjectGroup: Boolean = subjects.size > 1
    /**
     * At least one subject is needed, since subjects[0] is read here. The flag is true with two
     * subjects, or with one subject that holds two or more categories.
     */
    val hasStudySubject: Boolean = hasStudySubjectGroup || subjects[0].quizCategories.size > 1

    /**
     * This flag controls whether challenged ids are both restored and saved. It is declared before
     * init, so load already sees it.
     */
    private val saveChallengedQuestionsEnabled: Boolean =
        app.appType.isChallengedQuestionsEnabled(context)

    val awardCertificate: AwardCertificate

    /**
     * Auto styling runs after category styling, so when both are on, the auto colours replace the
     * per-category styles. load comes last so that every list is filled first.
     */
    init {
        awardCertificate = app.appType.makeModelAwardCertificate()
        if (context.resources.getBoolean(R.bool.qk_category_style_enabled)) {
            setCategoryQKStyles(context)
        }
        if (AutoStyleFeature.enabled(context)) {
            setAutoQKStyle(context)
        }

        load(context)
    }

    private fun setCategoryQKStyles(context: Context) {
        quizCategories.forEach {
            it.qkStyle = QKStyle.createFromQuizCategory(context, it)
        }
    }

    /**
     * In subject mode each subject takes the colour at its index and hands it to its categories.
     * Otherwise indexes restart per subject: subjects with 3 and 2 categories get indexes 0 to 2
     * of 3, then 0 to 1 of 2.
     */
    private fun setAutoQKStyle(context: Context) {
        val isSubject = AutoStyleFeature.isSubject(context)
        if (isSubject) {
            subjects.forEachIndexed { index, subject ->
                subject.qkStyle = CircleColorsStyle.getStyleAtIndex(index, subjects.size)
                subject.quizCategories.forEach {
                    it.qkStyle = subject.qkStyle
                }
            }
        } else {
            subjects.forEach { subject ->
                subject.quizCategories.forEachIndexed { index, quizCategory ->
                    quizCategory.qkStyle = CircleColorsStyle.getStyleAtIndex(index, subject.quizCategories.size)
                }
            }
        }
    }

    /**
     * Each CSV row of the locale-chosen raw resource becomes one HTMLMenuContent.
     */
    private fun createHTMLMenuContents(context: Context) =
        if (!AudioPathResolver.hasEntry(context, "html_menu_contents"))
            listOf()
        else {
            CsvLoader.load(context, LocaleEnFeature.getLocaledRawResourceId(context, "html_menu_contents")) { values, _ ->
                HTMLMenuContent(values)
            }
        }

    private fun createSubjectGroups(context: Context) =
        if (!AudioPathResolver.hasEntry(context, "subject_groups"))
            listOf(this)
        else {
            CsvLoader.load(context, LocaleEnFeature.getLocaledRawResourceId(context, "subject_groups")) { values, _ ->
                SubjectGroup(context, this, values) }
        }

    /**
     * Derived from the bundle id, so load and getPref open the same file.
     */
    private val preferencesName: String
        get() = AppSettings.instance().bundleID + "_pref"

    fun findQuestionByID(id: String) : Question? {
        return questionsMap[id]
    }

    // Question ids are stored as a comma-separated list
    private fun loadIsBookmarked(pref: SharedPreferences) {
        // A stored "q1,q2," splits into q1, q2 and a trailing empty piece. Pieces that match no
        // question are skipped. Flags are only ever set to true here.
        val idAry = (pref.getString(BOOKMARKED_QUESTIONS_IDS, "")?:"").split(',')
        for (idStr in idAry) {
            val q = findQuestionByID(idStr)
            if (q != null) {
                q.isBookmarked = true
            }
        }
    }

    private fun loadIsChallenged(pref: SharedPreferences) {
        val idAry = (pref.getString(CHALLENGED_QUESTIONS_IDS, "")?:"").split(',')
        for (idStr in idAry) {
            val q = findQuestionByID(idStr)
            if (q != null) {
                q.isChallenged = true
            }
        }
    }

    private fun loadIsCleared(pref: SharedPreferences) {
        val idAry = (pref.getString(CLEARED_QUESTIONS_IDS, "")?:"").split(',')
        for (idStr in idAry) {
            val q = findQuestionByID(idStr)
            if (q != null) {
                q.isCleared = true
            }
        }
    }

    /**
     * Flags are applied before updateStatus runs on each category.
     */
    private fun loadQuestions(pref: SharedPreferences) {
        loadIsCleared(pref)
        loadIsBookmarked(pref)
        if (saveChallengedQuestionsEnabled) {
            loadIsChallenged(pref)
        }
        for (qc in quizCategories) {
            qc.updateStatus()
        }
    }

    private fun loadQuizzes(context: Context, pref: SharedPreferences) {
        // A blank name means no migration. Otherwise the class is created through its no-argument
        // constructor and cast, so a class that can't be loaded, or one of another type, throws
        // out of the Model constructor.
        val migratorClassName = context.getString(R.string.qk_csv_id_migration_class_name)
        val migrator = if (migratorClassName.isNotBlank()) {
            Class.forName(migratorClassName)
                .getDeclaredConstructor()
                .newInstance()
                as CSVIDMigration
        } else {
            null
        }

        var migrated = false
        for (qc in quizCategories) {
            // Only categories for which isValidFor returns true load through the migrator; the
            // rest load with null.
            if (migrator != null && migrator.isValidFor(qc)) {
                qc.quizzes.load(migrator, pref)
                migrated = true
            } else {
                qc.quizzes.load(null, pref)
            }
        }
        // Persist migrated quiz data right away
        if (migrated) {
            saveQuiz()
        }
    }

    fun load(context: Context) {
        val pref = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
        loadQuestions(pref)
        loadQuizzes(context, pref)
    }

    /**
     * Opens the file through the application context, so no Context argument is needed.
     */
    fun getPref(): SharedPreferences {
        return QuizApplication.instance().applicationContext.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
    }

    /**
     * Each bookmarked id is written with a trailing comma: q1 and q2 give "q1,q2,". No bookmarks
     * give an empty string, which replaces the earlier list.
     */
    private fun saveIsBookmarked(editor: SharedPreferences.Editor) {
        val buf = StringBuilder()
        for (q in questions) {
            if (q.isBookmarked) {
                buf.append(q.id)
                buf.append(',')
            }
        }
        val idStr = buf.toString()
        editor.putString(BOOKMARKED_QUESTIONS_IDS, idStr)
    }

    private fun saveIsChallenged(editor: SharedPreferences.Editor) {
        val buf = StringBuilder()
        for (q in questions) {
            if (q.isChallenged) {
                buf.append(q.id)
                buf.append(',')
            }
        }
        val idStr = buf.toString()
        editor.putString(CHALLENGED_QUESTIONS_IDS, idStr)
    }

    private fun saveIsCleared(editor: SharedPreferences.Editor) {
        val buf = StringBuilder()
        for (q in questions) {
            if (q.isCleared) {
                buf.append(q.id)
                buf.append(',')
            }
        }
        val idStr = buf.toString()
        editor.putString(CLEARED_QUESTIONS_IDS, idStr)
    }

    /**
     * When challenged saving is off, the stored challenged list is neither written nor read.
     */
    private fun saveQuestions(editor: SharedPreferences.Editor) {
        saveIsCleared(editor)
        saveIsBookmarked(editor)
        if (saveChallengedQuestionsEnabled) {
            saveIsChallenged(editor)
        }
    }

    /**
     * updateStatus runs before each category saves. commit writes every change in this editor
     * synchronously, as one batch.
     */
    fun saveQuiz() {
        val editor = getPref().edit()
        saveQuestions(editor)
        for (qc in quizCategories) {
            qc.updateStatus()
            qc.quizzes.save(editor)
        }
        editor.commit()
    }

    /**
     * Checks the model first, then each subject and its categories, and returns the first id
     * match. Subject groups and questions are not searched.
     */
    fun findStudyObjectByID(ID : String): StudyObject? {
        if (ID.isBlank()) return null
        if (this.id == ID) return this
        for (sj in subjects) {
            if (sj.id == ID) return sj
            for (qc in sj.quizCategories) {
                if (qc.id == ID) return qc
            }
        }
        return null
    }

    fun findSubjectByID(ID : String): Subject? {
        if (ID.isBlank()) return null
        for (sj in subjects) {
            if (sj.id == ID) return sj
        }
        return null
    }

    fun findSubjectGroupByID(ID : String): SubjectGroup? {
        if (ID.isBlank()) return null
        for (sjg in subjectGroups) {
            if (sjg.id == ID) return sjg
        }
        return null
    }

    fun findQuizCategoryByID(ID : String): QuizCategory? {
        if (ID.isBlank()) return null
        for (qc in quizCategories) {
            if (qc.id == ID) return qc
        }
        return null
    }

    /**
     * The path must split on "/" into exactly five parts. Only the third part (category id) and
     * the fifth (question id) are used, so "a/b/qc1/c/q7" finds q7 in qc1. An unknown category
     * gives null.
     */
    fun findQuestionByQuestionPath(questionPath: String): Question? {
        val path = questionPath.split("/")
        if (path.size != 5) throw IllegalArgumentException("question Path($questionPath) should have 4 /")
        val qc = findQuizCategoryByID(path[2]) ?: return null
        return qc.findQuestionByID(path[4])
    }

    /**
     * random throws NoSuchElementException on an empty list.
     */
    val quizCategoryAtRandom: QuizCategory
        get() = quizCategories.random(HelpDialogHelper.random())

    val questionAtRandom: Question
        get() = questions.random(HelpDialogHelper.random())

    /**
     * Draws with replacement, so the result may repeat quizzes. A count of 0 gives an empty list.
     */
    fun getRandomQuizzes(count: Int): List<Quiz> {
        val list = mutableListOf<Quiz>()
        repeat(count) {
            list.add(quizzes.random(HelpDialogHelper.random()))
        }
        return list
    }

    /**
     * Keeps the CSV order of the matching entries.
     */
    fun htmlMenuContentsFor(studyObjectId: String) : List<HTMLMenuContent> {
        val list = mutableListOf<HTMLMenuContent>()
        for (htmlMenuContent in htmlMenuContents) {
            if (htmlMenuContent.studyObjectIds.contains(studyObjectId)) list.add(htmlMenuContent)
        }
        return list
    }

    val isAllQuestionsCleared: Boolean
        get() = unclearedQuestionsCount == 0

    companion object {
        const val CLEARED_QUESTIONS_IDS = "CLEARED_QUESTIONS_IDS"
        const val BOOKMARKED_QUESTIONS_IDS = "BOOKMARKED_QUESTIONS_IDS"
        const val CHALLENGED_QUESTIONS_IDS = "CHALLENGED_QUESTIONS_IDS"
        const val MANTEN_QUIZ_ID_SEED = "MANTEN_QUIZ_ID_"
        const val RECORD_TIME_QUIZ_ID_SEED = "RECORD_TIME_QUIZ_ID_"
    }
}
