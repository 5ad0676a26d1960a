/*
 * Specializes DrillAppType for the trial app. It hands out trial-specific award certificates and
 * quiz challenges, and picks the study entry activity from the flags in
 * AppSettings.instance.settings. It also builds a debug settings category with a pass entry and a
 * fail entry per subject. Clicking an entry rewrites the stored progress of the loaded quizzes in
 * that subject, calls updateStatus on each rewritten quiz and then saves through saveQuiz. Since
 * everything goes through the shared AppSettings singleton, these entries change what the study
 * screens show afterwards.
 */
package jp.co.renmeto.quiz_kit.service.trial

import android.content.Context
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceScreen
import j6.AppSettings
import jp.co.renmeto.quiz_kit.model.award_certificate.AllQuestionsClearedAwardCertificate
import jp.co.renmeto.quiz_kit.model.award_certificate.AwardCertificate
import jp.co.renmeto.quiz_kit.model.award_certificate.QuizCategoryQuestionsClearedAwardCertificate
import jp.co.renmeto.quiz_kit.model.challenge.quiz.QuizChallenge
import jp.co.renmeto.quiz_kit.model.challenge.trial.TrialQuizChallenge
import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.study.Subject
import jp.co.renmeto.quiz_kit.service.drill.DrillAppType
import jp.co.renmeto.quiz_kit.view.setting.BaseSettingsFragment
import jp.co.renmeto.quiz_kit.view.trial.activity.TrialChallengeListActivity
import jp.co.renmeto.quiz_kit.view.trial.activity.TrialStudyAppActivity
import jp.co.renmeto.quiz_kit.view.trial.activity.TrialStudySubjectActivity
import jp.co.renmeto.quiz_kit.view.trial.activity.TrialStudySubjectGroupActivity
import kotlin.random.Random

class TrialAppType : DrillAppType() {
    override fun isChallengedQuestionsEnabled(context: Context): Boolean {
        return true
    }

    // ========================================================================
    // 試験アプリ
    // ========================================================================

    // すべて合格
    override fun makeModelAwardCertificate(): AwardCertificate {
        return AllQuestionsClearedAwardCertificate()
    }

    // カテゴリ合格
    override fun makeQuizCategoryAwardCertificate(quizCategory: QuizCategory): AwardCertificate {
        return QuizCategoryQuestionsClearedAwardCertificate(quizCategory)
    }

    // クイズベースの問題チャレンジを作成する
    override fun buildQuizChallengeFrom(quiz: Quiz): QuizChallenge {
        return TrialQuizChallenge(quiz)
    }

    // チュートリアルは無いので false を返す
    fun hasTutorial(): Boolean {
        return false
    }

    // studyActivityClass はアクティビティのクラスを返す
    override fun studyActivityClass(): Class<*> {
        val appSettings = AppSettings.instance
        // The checks run in this order and the first true flag wins. With both hasStudyApp and
        // hasStudySubject set, TrialStudyAppActivity is returned. With none of the three set, the
        // challenge list becomes the entry screen.
        return if (appSettings.settings.hasStudyApp) {
            TrialStudyAppActivity::class.java
        } else if (appSettings.settings.hasStudySubjectGroup) {
            TrialStudySubjectGroupActivity::class.java
        } else if (appSettings.settings.hasStudySubject) {
            TrialStudySubjectActivity::class.java
        } else {
            TrialChallengeListActivity::class.java
        }
    }

    // challengeListActivityClass はアクティビティのクラスを返す
    override fun challengeListActivityClass(): Class<*> {
        return TrialChallengeListActivity::class.java
    }

    // ========================================================================
    // BaseSettingsFragment
    // ========================================================================

    // デバッグ設定タブ作製
    override fun createDebugSettings(
        settingsFragment: BaseSettingsFragment,
        root: PreferenceScreen
    ): PreferenceCategory {
        val cat = PreferenceCategory(root.context)
        cat.setTitle("進捗・正解")

        // The category is added to root before any children, so it already sits in root's
        // preference hierarchy when addPreference is called on it.
        root.addPreference(cat)
        // Each subject yields two entries, pass before fail, both titled with the subject name and
        // told apart only by summary, so 3 subjects give 6 entries.
        for (subject in AppSettings.instance.settings.subjects) {
            cat.addPreference(createPassedPreference(settingsFragment, root, subject))
            cat.addPreference(createFailedPreference(settingsFragment, root, subject))
        }
        return cat
    }

    // 合格PreferenceScreen作製
    private fun createPassedPreference(
        settingsFragment: BaseSettingsFragment,
        root: PreferenceScreen,
        subject: Subject
    ): PreferenceScreen {
        val preference = settingsFragment.preferenceManager.createPreferenceScreen(root.context)
        preference.setTitle(subject.name)
        preference.summary = "合格"
        preference.onPreferenceClickListener =
            Preference.OnPreferenceClickListener {
                // effective is declared outside both loops, so only the first loaded quiz of the
                // whole subject is reset, not the first quiz of each category.
                var effective = true
                for (quizCategory in subject.quizCategories) {
                    for (quiz in quizCategory.quizzes.loadedQuizzes) {
                        // After that first quiz, only quizzes whose category reads isCleared false
                        // are rewritten. For example, take category A (isCleared true, quizzes a1
                        // and a2) followed by category B (isCleared false, quiz b1). Here a1 is
                        // reset, a2 is left as is and b1 is fully cleared.
                        if (effective || !quizCategory.isCleared) {
                            if (effective) {
                                effective = false
                                quiz.mantenCount = 0
                                for (question in quiz.questions) {
                                    question.cleared = false
                                    question.challenged = false
                                }
                            } else {
                                // Each later quiz that passes the check gets mantenCount 1, with
                                // every question marked cleared and challenged.
                                quiz.mantenCount = 1
                                for (question in quiz.questions) {
                                    question.cleared = true
                                    question.challenged = true
                                }
                            }
                            quiz.updateStatus()
                        }
                    }
                }
                // The save happens once, after all quizzes are rewritten, and returning true marks
                // the click as handled.
                AppSettings.instance.settings.saveQuiz()
                true
            }
        return preference
    }

    // 不合格PreferenceScreen作製
    private fun createFailedPreference(
        settingsFragment: BaseSettingsFragment,
        root: PreferenceScreen,
        subject: Subject
    ): PreferenceScreen {
        val preference = settingsFragment.preferenceManager.createPreferenceScreen(root.context)
        preference.setTitle(subject.name)
        preference.summary = "不合格"
        preference.onPreferenceClickListener =
            Preference.OnPreferenceClickListener {
                var effective = true
                for (quizCategory in subject.quizCategories) {
                    for (quiz in quizCategory.quizzes.loadedQuizzes) {
                        // Unlike the pass entry, there is no isCleared check here, so every loaded
                        // quiz after the first one is rewritten.
                        if (effective) {
                            effective = false
                            quiz.mantenCount = 0
                            for (question in quiz.questions) {
                                question.cleared = false
                                question.challenged = false
                            }
                        } else {
                            quiz.mantenCount = 1
                            for (question in quiz.questions) {
                                // Each question's cleared flag is drawn anew on every click, so a
                                // 4-question quiz can end with anywhere from 0 to 4 questions
                                // cleared, while challenged is always set to true.
                                question.cleared = Random.nextBoolean()
                                question.challenged = true
                            }
                        }
                        quiz.updateStatus()
                    }
                }
                AppSettings.instance.settings.saveQuiz()
                true
            }
        return preference
    }
}
