/*
 * Supplies the drill-style answers to the AppType questions the rest of the app asks: which
 * activities to open, which view models, button items and result holders to build, and which flags
 * apply. Most members return fixed values. studyActivityClass and the result holder choose at run
 * time from AppSettings.model() or string resources. The debug and reset builders add Preference
 * screens to a PreferenceCategory that they attach to the given root, and their click listeners
 * change quiz and question state in the shared model, the debug ones then calling saveQuiz. The
 * companion functions hold the button and index-string logic so it can be called without an
 * instance.
 */
package jp.co.renmeto.quiz_kit.service.drill

import android.content.Context
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceScreen
import app.AppSettings
import java.util.Locale
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.award_certificate.AllQuestionsClearedAwardCertificate
import jp.co.renmeto.quiz_kit.model.award_certificate.AwardCertificate
import jp.co.renmeto.quiz_kit.model.award_certificate.QuizCategoryQuestionsClearedAwardCertificate
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.challenge.quiz.QuizChallenge
import jp.co.renmeto.quiz_kit.model.challenge.quiz.TestQuiz
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.study.Subject
import jp.co.renmeto.quiz_kit.service.common.AppType
import jp.co.renmeto.quiz_kit.view.challenge.common.AnswerAndPassQuestionBarButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.NullQuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.view.challenge.common.PassQuestionBarButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionBarButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.view.challenge.result.ChallengeResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.result.ListViewChallengeResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.result.SimpleChallengeResultViewHolder
import jp.co.renmeto.quiz_kit.view.drill.activity.DrillChallengeListActivity
import jp.co.renmeto.quiz_kit.view.drill.activity.DrillStudyAppActivity
import jp.co.renmeto.quiz_kit.view.drill.activity.DrillStudySubjectActivity
import jp.co.renmeto.quiz_kit.view.drill.activity.DrillStudySubjectGroupActivity
import jp.co.renmeto.quiz_kit.view.setting.BaseSettingsFragment
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import util.i18
import challengelist.QuizChallengeListViewModel
import challengelist.TestQuizChallengeListViewModel
import viewmodel.ChallengeListViewModel
import viewmodel.ResetQuizCategoryAction
import viewmodel.ResetSubjectAction

/**
 * Open; the grid and puzzle subclasses override single members and inherit the rest.
 */
@Suppress("MemberVisibilityCanBePrivate")
open class DrillAppType : AppType {

    /**
     * Every quiz gets the same full-marks string, whatever the quiz.
     */
    override fun mantenNameResIDFromQuiz(quiz: Quiz): Int {
        return R.string.qk_manten
    }

    override fun makeQuizCategoryAwardCertificate(quizCategory: QuizCategory): AwardCertificate {
        return QuizCategoryQuestionsClearedAwardCertificate(quizCategory)
    }

    override fun makeModelAwardCertificate(): AwardCertificate {
        return AllQuestionsClearedAwardCertificate()
    }

    /**
     * Delegates to the companion so the same choice is also reachable statically.
     */
    override fun buildQuestionBarButtonItem(hasAnswerView: Boolean): QuestionBarButtonItem {
        return drillBuildQuestionBarButtonItem(
            hasAnswerView = hasAnswerView
        )
    }

    override val isAnswerOKNG: Boolean = false

    override fun isChallengedQuestionsEnabled(context: Context): Boolean {
        return true
    }

    override val challengeMusicPlayerIsPlayQuizResult2: Boolean = true

    override fun getChallengeQuestionIndexString(
        context: Context,
        challenge: Challenge
    ): String {
        return drillGetChallengeQuestionIndexString(context, challenge)
    }

    override val quizEnabled: Boolean = true

    override val hasTutorial: Boolean = false

    override val cardEnabled: Boolean = false

    override val isRequestReviewOnChallengeResult: Boolean = true

    override fun challengeListActivityClass(): Class<*> {
        return DrillChallengeListActivity::class.java
    }

    override fun studyActivityClass(): Class<*> {
        // The checks run in this order, so the first true flag wins: a model with both hasStudyApp
        // and hasStudySubject opens DrillStudyAppActivity. With none of the flags set, study opens
        // the challenge list directly.
        return when {
            AppSettings.model().hasStudyApp -> {
                DrillStudyAppActivity::class.java
            }
            AppSettings.model().hasStudySubjectGroup -> {
                DrillStudySubjectGroupActivity::class.java
            }
            AppSettings.model().hasStudySubject -> {
                DrillStudySubjectActivity::class.java
            }
            else -> {
                DrillChallengeListActivity::class.java
            }
        }
    }

    override fun buildChallengeListQuizViewModel(
        quiz: Quiz,
        clickLocker: ClickLocker
    ): ChallengeListViewModel {
        return QuizChallengeListViewModel(
            quiz = quiz,
            clickLocker = clickLocker
        )
    }

    override fun buildChallengeListTestQuizViewModel(
        quiz: TestQuiz,
        clickLocker: ClickLocker
    ): ChallengeListViewModel {
        return TestQuizChallengeListViewModel(
            quiz = quiz,
            clickLocker = clickLocker
        )
    }

    override fun buildChallengeResultViewHolder(
        challengeActivity: ChallengeActivity,
        renderer: QuestionCellViewRenderer
    ): ChallengeResultViewHolder {
        // Identity comparison against NullQuestionCellViewRenderer; that renderer goes straight to
        // the simple holder before the resource is read.
        if (renderer === NullQuestionCellViewRenderer) {
            return SimpleChallengeResultViewHolder(challengeActivity)
        }

        // The resource names a ChallengeResultViewHolder subclass to load by reflection. A blank
        // value selects the list view holder built with the given renderer.
        val className = challengeActivity.getString(R.string.qk_feature_challenge_result_class_name)
        return if (className.isNotBlank()) {
            try {
                // The named class needs a public constructor taking exactly one ChallengeActivity,
                // since getConstructor finds only public constructors.
                val clazz = Class.forName(className)
                val constructor = clazz.getConstructor(ChallengeActivity::class.java)
                constructor.newInstance(challengeActivity) as ChallengeResultViewHolder
            } catch (e: Exception) {
                SimpleChallengeResultViewHolder(challengeActivity)
            }
        } else {
            ListViewChallengeResultViewHolder(
                challengeActivity = challengeActivity,
                questionCellViewRenderer = renderer
            )
        }
    }

    override fun buildQuizChallengeFrom(quiz: Quiz): QuizChallenge {
        return QuizChallenge(quiz)
    }

    /**
     * The random and conflict entries come first, then a forward and a reverse all-clear entry for
     * each quiz category, so n categories give 2 + 2n entries.
     */
    override fun createDebugSettings(settingsFragment: BaseSettingsFragment, root: PreferenceScreen): PreferenceCategory {
        val category = PreferenceCategory(root.context)
        category.title = "正解状態"
        root.addPreference(category)

        category.addPreference(createRandomClearPreference(settingsFragment, root))
        category.addPreference(createChallengeListConfictQuizStatusPreference(settingsFragment, root))
        AppSettings.model().quizCategories.forEach { quizCategory ->
            category.addPreference(createAllClearPreference(settingsFragment, root, quizCategory))
            category.addPreference(createReverseAllClearPreference(settingsFragment, root, quizCategory))
        }
        return category
    }

    private fun createAllClearPreference(settingsFragment: BaseSettingsFragment, root: PreferenceScreen, quizCategory: QuizCategory): PreferenceScreen {
        // The listener runs later, on click, and reads the model as it is at that moment, not as
        // it was when the screen was built.
        return settingsFragment.preferenceManager.createPreferenceScreen(root.context).also {
            it.title = quizCategory.name
            it.summary = "5問だけ残して全問正解にする"
            it.onPreferenceClickListener = Preference.OnPreferenceClickListener { _ ->
                    var firstQuizOfQuizCategory = true
                    AppSettings.model().quizCategories.forEach { category ->
                        category.quizzes.loadedQuizzes.forEach { quiz ->
                            if (quizCategory === category && firstQuizOfQuizCategory) {
                                firstQuizOfQuizCategory = false
                                quiz.mantenCount = 0
                                quiz.questions.forEach { question ->
                                    question.cleared = false
                                }
                            } else {
                                quiz.mantenCount = 1
                                quiz.questions.forEach { question ->
                                    question.cleared = true
                                }
                            }
                        }
                    }
                    // Writes the changed state through the model; returning true marks the click
                    // as handled.
                    AppSettings.model().saveQuiz()
                    true
                }
        }
    }

    private fun createReverseAllClearPreference(settingsFragment: BaseSettingsFragment, root: PreferenceScreen, quizCategory: QuizCategory): PreferenceScreen {
        return settingsFragment.preferenceManager.createPreferenceScreen(root.context).also {
            it.title = quizCategory.name
            it.summary = "5問だけ残して全問正解にする(逆から)"
            it.onPreferenceClickListener = Preference.OnPreferenceClickListener { _ ->
                AppSettings.model().quizCategories.forEach { category ->
                    category.quizzes.loadedQuizzes.forEach { quiz ->
                        if (quizCategory === category && quiz === category.quizzes.last) {
                            quiz.mantenCount = 0
                            quiz.questions.forEach { question ->
                                question.cleared = false
                            }
                        } else {
                            quiz.mantenCount = 1
                            quiz.questions.forEach { question ->
                                question.cleared = true
                            }
                        }
                    }
                }
                AppSettings.model().saveQuiz()
                true
            }
        }
    }

    private fun createRandomClearPreference(settingsFragment: BaseSettingsFragment, root: PreferenceScreen): PreferenceScreen {
        return settingsFragment.preferenceManager.createPreferenceScreen(root.context).also {
            it.title = "適当な正解数にする（トップ画面スクリーンショット用）"
            it.onPreferenceClickListener = Preference.OnPreferenceClickListener { _ ->
                AppSettings.model().quizCategories.forEachIndexed { ci, category ->
                    when (ci) {
                        0 -> {
                            //全正解
                            category.quizzes.loadedQuizzes.forEach { quiz ->
                                quiz.mantenCount = 1
                                quiz.questions.forEach { question ->
                                    question.cleared = true
                                }
                            }
                        }
                        1 -> {
                            //半分
                            val categorySize = category.quizzes.size
                            category.quizzes.loadedQuizzes.forEachIndexed { index, quiz ->
                                if (index < categorySize / 2) {
                                    quiz.mantenCount = 1
                                    quiz.questions.forEach { question ->
                                        question.cleared = true
                                    }
                                } else {
                                    quiz.mantenCount = 0
                                    quiz.questions.forEach { question ->
                                        question.cleared = false
                                    }
                                }
                            }
                        }
                        2 -> {
                            //3分の1だけ正解
                            val categorySize = category.quizzes.size
                            category.quizzes.loadedQuizzes.forEachIndexed { index, quiz ->
                                if (index < categorySize / 3) {
                                    quiz.mantenCount = 1
                                    quiz.questions.forEach { question ->
                                        question.cleared = true
                                    }
                                } else {
                                    quiz.mantenCount = 0
                                    quiz.questions.forEach { question ->
                                        question.cleared = false
                                    }
                                }
                            }
                        }
                        else -> {
                            //全不正解
                            category.quizzes.loadedQuizzes.forEach { quiz ->
                                quiz.mantenCount = 0
                                quiz.questions.forEach { question ->
                                    question.cleared = false
                                }
                            }
                        }
                    }
                }
                AppSettings.model().saveQuiz()
                true
            }
        }
    }

    private fun createChallengeListConfictQuizStatusPreference(settingsFragment: BaseSettingsFragment, root: PreferenceScreen): PreferenceScreen {
        return settingsFragment.preferenceManager.createPreferenceScreen(root.context).also {
            it.title = "クイズ正解状態矛盾設定"
            it.summary = "\"一番最初のカテゴリを、クイズの満点回数が1以上で、正解数が問題数未満の状態に変更する。カテゴリ内の最初のクイズは、満点回数1、正解数0。続いて、満点回数が2,3,4,2,3,4・・・となり正解数がクイズの所属問題数-1になる。どの場合も進捗マーク表示。"
            it.onPreferenceClickListener = Preference.OnPreferenceClickListener { _ ->
                val category = AppSettings.model().quizCategories.first()
                category.quizzes.loadedQuizzes.forEachIndexed { index, quiz ->
                    quiz.mantenCount = 1 + (index % 4)
                    // The first quiz keeps a positive mantenCount while none of its questions is
                    // challenged or cleared.
                    if (index == 0) {
                        quiz.questions.forEach { question ->
                            question.challenged = false
                            question.cleared = false
                        }
                    }
                    // Each later quiz has every question challenged and all but the last cleared.
                    // Its cleared count is therefore one below its question count while
                    // mantenCount is at least 1.
                    if (index >= 1) {
                        quiz.questions.forEach { question ->
                            question.challenged = true
                            question.cleared = true
                        }
                        quiz.questions.last().cleared = false
                    }
                    // Status is recomputed for each quiz after its questions change, then once for
                    // the category after all its quizzes, before saving.
                    quiz.updateStatus()
                }
                category.updateStatus()
                AppSettings.model().saveQuiz()
                true
            }
        }
    }

    /**
     * The reset entries depend on the subject count. Exactly one subject gives one entry per quiz
     * category of that subject, more subjects give one entry per subject, and zero subjects leave
     * the category empty.
     */
    override fun createResetSettings(settingsFragment: BaseSettingsFragment, root: PreferenceScreen): PreferenceCategory {
        val context = settingsFragment.activity
        val category = PreferenceCategory(root.context)
        category.setTitle(R.string.qk_settings_reset)
        root.addPreference(category)
        if (AppSettings.model().subjects.size == 1) {
            AppSettings.model().subjects[0].quizCategories.forEach { quizCategory ->
                val scr = settingsFragment.preferenceManager.createPreferenceScreen(root.context)
                // The title falls back to an empty string when the fragment has no activity, then
                // passes through i18. The subject branch below does not apply i18.
                scr.title = (settingsFragment.activity?.getString(R.string.qk_settings_reset_study_object, quizCategory.name) ?: "").i18()
                scr.onPreferenceClickListener = Preference.OnPreferenceClickListener { scre ->
                    ResetQuizCategoryAction(quizCategory, settingsFragment.getSettingsKey()).execute(root.context)
                    true
                }
                category.addPreference(scr)
            }
        } else {
            AppSettings.model().subjects.forEach { subject ->
                val scr = settingsFragment.preferenceManager.createPreferenceScreen(root.context)
                scr.title = context?.getString(R.string.qk_settings_reset_study_object, subject.fullName) ?: ""
                scr.onPreferenceClickListener = Preference.OnPreferenceClickListener { scre ->
                    ResetSubjectAction(subject, settingsFragment.getSettingsKey()).execute(root.context)
                    true
                }
                category.addPreference(scr)
            }
        }
        return category
    }

    companion object {

        /**
         * With an answer view, this returns a pass button labelled with qk_answer. Without one, it
         * returns a combined answer-and-pass item.
         */
        fun drillBuildQuestionBarButtonItem(hasAnswerView: Boolean): QuestionBarButtonItem {
            return if (hasAnswerView) {
                PassQuestionBarButtonItem(R.string.qk_answer)
            } else {
                AnswerAndPassQuestionBarButtonItem()
            }
        }

        fun drillGetChallengeQuestionIndexString(
            context: Context,
            challenge: Challenge
        ): String {
            // The status index is zero-based, so adding one gives the number shown.
            val currentQuestionNumber = challenge.status.index + 1
            // The boolean resource selects the long form, which shows no total. For example, index
            // 4 gives "Question.5".
            return if (context.resources.getBoolean(R.bool.qk_feature_drill_index_is_long)) {
                String.format(
                    Locale.JAPAN,
                    "Question.%d",
                    currentQuestionNumber
                )
            } else {
                // Counts below 100 are shown with spaces and larger counts without them: index 4
                // of 12 gives "5 / 12", and index 4 of 150 gives "5/150". Locale.JAPAN fixes the
                // digit formatting whatever the device locale.
                val questionCount = challenge.answerCount

                if (questionCount < 100) {
                    String.format(
                        Locale.JAPAN,
                        "%d / %d",
                        currentQuestionNumber,
                        questionCount
                    )
                } else {
                    String.format(
                        Locale.JAPAN,
                        "%d/%d",
                        currentQuestionNumber,
                        questionCount
                    )
                }
            }
        }
    }
}
