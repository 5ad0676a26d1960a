/*
 * Lists a drill quiz category's quizzes as challenge cells, each a QuizChallengeListViewModel with
 * default options and the screen's navigator. An award certificate button is added to the action
 * bar only when the feature allows it and the category has a certificate; tapping it shows that
 * certificate.
 */
package jp.co.renmeto.quiz_kit.view.drill.activity

import android.view.Menu
import android.view.MenuItem
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.feature.QuizCategoryAwardCertificateFeature
import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.view.study.activity.BaseQuizListActivity
import l7.ButtonChoiceViewHolder
import m7.QuizChallengeDefaults
import m7.QuizChallengeListViewModel
import p7.ChallengeListViewModel

/**
 * ドリルの問題一覧（グリッド表示）画面。
 * 修了証・認定証が設定されている場合はナビゲーションバーにボタンを表示する。
 */

class DrillChallengeGridActivity : BaseQuizListActivity() {

    override fun createQuizViewModel(quiz: Quiz): ChallengeListViewModel {
        return QuizChallengeListViewModel(quiz, QuizChallengeDefaults.defaultOptions(), navigator)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        // With the feature off, the base menu is used and no certificate item is added.
        if (!QuizCategoryAwardCertificateFeature.isQuizCategoryAwardCertificateButtonOnNavigationBar(this)) {
            return super.onCreateOptionsMenu(menu)
        }

        // QuizCategory に修了証・認定証が設定されている場合のみボタンを表示
        if (quizCategory.awardCertifiacate == null) {
            return super.onCreateOptionsMenu(menu)
        }

        // inflate menu
        menuInflater.inflate(R.menu.qk_challenge_list_quiz_category_award_certificate_menu, menu)

        // Returning true lets the inflated certificate menu be shown.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == R.id.qk_menu_award_certificate) {
            quizCategory.awardCertifiacate?.let { award ->
                ButtonChoiceViewHolder.showAwardCertificate(this, award, false, true, false, navigator)
            }
        }

        // Every selection, the certificate item included, also goes to the base handler, and its
        // result is returned.
        return super.onOptionsItemSelected(item)
    }
}
