package jp.co.renmeto.quiz_kit.view.drill.activity

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.TextView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.feature.ChallengeListUIV2Feature
import jp.co.renmeto.quiz_kit.model.feature.QuizCategoryAwardCertificateFeature
import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.model.study.QuizCategory
import jp.co.renmeto.quiz_kit.view.quiz.QuizChallengeActivity
import jp.co.renmeto.quiz_kit.view.study.activity.QuizListActivity
import jp.co.renmeto.quiz_kit.view.study.builder.NullStudyContentManager
import jp.co.renmeto.quiz_kit.view.survival.SurvivalChallengeActivity
import jp.co.renmeto.quiz_kit.view.survival.SurvivalRankingActivity
import j6.AppSettings
import l7.ButtonChoiceViewHolder
import l7.QuizLauncher
import m7.AwardCertificateViewModel
import m7.HeaderViewModel
import m7.QuizChallengeListViewModel
import m7.StudyContentViewModel
import n7.QuizCategoryIntent
import n7.QuizIntentReader
import p7.ChallengeListViewModel

/**
 * ドリルの問題選択画面を表示するクラスです。
 */
class DrillChallengeListActivity : QuizListActivity() {

    /**
     * Only one place shows the certificate. This cell is skipped when the navigation bar button is
     * on, and nothing is added when the category has no certificate.
     */
    private fun addAwardCertificateCell(output:MutableList<Any>) {

        // MEMO: ナビゲーションバーにボタンを有効にしている場合は追加しない
        // QuizCategory に修了証・認定証が設定されている場合のみボタンを表示
        if (QuizCategoryAwardCertificateFeature.isQuizCategoryAwardCertificateButtonOnNavigationBar(this)) {
            return
        }

        quizCategory.awardCertifiacate?.let { awardCertificate ->
            val action: () -> Unit = {
                ButtonChoiceViewHolder.showAwardCertificate(this, awardCertificate, false, true, false, navigator)
            }
            output.add(AwardCertificateViewModel(quizCategory, action, navigator))
        }
    }

    /**
     * ヘッダーセルを追加する。
     */
    private fun addHeaderCell(output:MutableList<Any>) {
        output.add(HeaderViewModel(quizCategory, navigator))
    }

    private fun isChallengeListV2Enabled() = ChallengeListUIV2Feature.enabled(this)

    /**
     * Listの各セルを追加する。
     *
     */
    private fun addQuizCells(output:MutableList<Any>) {
        // Adds one cell per loaded quiz, in list order. Quizzes that are not loaded get no cell.
        for (quiz in quizCategory.quizzes.loadedQuizzes) {
            output.add(QuizChallengeListViewModel(quiz, navigator))
        }
    }


    override fun createQuizViewModel(quiz:Quiz): ChallengeListViewModel = QuizChallengeListViewModel(quiz, navigator)

    /**
     * 学習コンテンツのセルを追加する。
     *
     */
    private fun addStudyContentCells(output:MutableList<Any>) {
        for (manager in quizCategory.studyContentManagers) {
            // This is an identity check against the shared EMPTY placeholder, and placeholders get
            // no cell. An equal but separate instance would still be added.
            if (manager !== NullStudyContentManager.EMPTY) {
                output.add(StudyContentViewModel(quizCategory, manager, navigator))
            }
        }
    }

    override fun getLayoutResID() = when {
        isChallengeListV2Enabled() -> R.layout.qk_challenge_list_v2

        else -> R.layout.qk_list
    }

    override fun onCreate(savedInstanceState:Bundle?) {
        super.onCreate(savedInstanceState)

        if (isChallengeListV2Enabled()) {
            // Watches position 0, which is the header cell that createViewModels adds first. The
            // title is blank while the header is on screen and becomes the category name once it
            // scrolls off.
            val listener = ScrollVisibilityListener(0)
            listener.setCallback { visible ->
                title = if (visible) "" else quizCategory.name
            }
            listView.setOnScrollListener(listener)
        }
    }

    override fun onCreateOptionsMenu(menu:Menu):Boolean {
        when {
            isChallengeListV2Enabled() -> {
                if (isPlayerMenuEnabled()) {
                    menuInflater.inflate(R.menu.navigation_menu_item_player, menu)
                }

                if (isBookmarkMenuEnabled()) {
                    // bookmark から有効化（無効の場合は全bookmarkメニューが表示されない）
                    menuInflater.inflate(R.menu.navigation_menu_item_bookmark, menu)

                    // bookmark メニューにバッヂを表示する
                    val item = menu.findItem(R.id.item_bookmark)

                    // Once an action view replaces the icon, taps reach the listener below instead
                    // of the menu, so the listener forwards them to onOptionsItemSelected.
                    item.setActionView(R.layout.qk_badge_icon)

                    item.actionView?.setOnClickListener { view ->
                        // actionView のクリックをメニュー選択として扱う
                        onOptionsItemSelected(item)
                    }

                    val imageView = item.actionView?.findViewById<ImageView>(R.id.icon_image)
                    imageView?.setImageDrawable(item.icon)

                    val badgeText = item.actionView?.findViewById<TextView>(R.id.text_count)
                    // The count is read only when the menu is built, so the badge changes only
                    // when the menu is recreated.
                    val count = quizCategory.bookmarks.questionsCount

                    badgeText?.text = count.toString()
                    // A count of zero hides the badge but keeps its space in the layout.
                    badgeText?.visibility = if (count == 0) View.INVISIBLE else View.VISIBLE
                }

                if (isHanamaruMenuEnabled()) {
                    // hanamaru から有効化（無効の場合は全hanamaruメニューが表示されない）
                    menuInflater.inflate(R.menu.navigation_menu_item_hanamaru, menu)
                }

                if (isGameMenuEnabled()) {
                    // game から有効化（無効の場合は全gameメニューが表示されない）
                    menuInflater.inflate(R.menu.navigation_menu_item_game, menu)
                }

                // The V2 menu is built here alone; the base class menu is not inflated.
                return true
            }

            else -> return super.onCreateOptionsMenu(menu)
        }
    }

    override fun onOptionsItemSelected(item:MenuItem):Boolean {
        when {
            isChallengeListV2Enabled() -> {

                // Items handled here are still passed to super below.
                when (item.itemId) {
                    R.id.item_player    -> startQuestionPlayer()
                    R.id.item_bookmark  -> showBookmarkDialog()
                    R.id.item_hanamaru  -> showSpecialQuizDialog()
                    R.id.item_game      -> showGameModeDialog()
                    else                -> Unit
                }
                // fallthrough: 選択したMenuイベントをsuperに戻す
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun createViewModels():List<Any> {
        when {
            isChallengeListV2Enabled()
            -> {
                // Order matters: the header must be at position 0 for the title scroll listener.
                // The certificate and study content cells come before the quizzes.
                val hh = mutableListOf<Any>()
                addHeaderCell(hh)
                addAwardCertificateCell(hh)
                addStudyContentCells(hh)
                addQuizCells(hh)
                return hh
            }

            else
            -> return super.createViewModels()
        }
    }


    private fun startQuizWithSound() {
        GR.instance().oggSoundPlayer.play(AppSettings.current().selectQuizResID())
        GR.instance().stopBGM()

        val activity = this
        // The quiz starts 500 ms after the sound plays and the BGM stops. The bookmark quiz is
        // created when this runs, not when the button is tapped.
        Handler(Looper.getMainLooper()).postDelayed({
            launchQuizChallenge(activity)
        }, 500)

    }

    private fun showBookmarkDialog() {

        when (quizCategory.bookmarks.questionsCount) {
            // With no bookmarks, the only button closes the screen through the navigator. Because
            // the dialog cannot be cancelled, the user must tap it.
            0 -> AlertDialog.Builder(this)
                    .setMessage(R.string.qk_feature_bookmarks_no_bookmarks_message)
                    .setPositiveButton(R.string.qk_ok) { di, i ->
                        navigator.close()
                    }
                    .setCancelable(false)
                    .show()

            else -> AlertDialog.Builder(this)
                    .setTitle(R.string.qk_feature_bookmarks_dialog_title)
                    .setMessage(R.string.qk_feature_bookmarks_dialog_message)
                    .setPositiveButton(R.string.qk_start
                    ) { di, i ->
                        startQuizWithSound()
            }
            .setNeutralButton(R.string.qk_cancel) { _, _ -> }
            .setCancelable(false)
            .show()
        }
    }

    private fun launchQuizChallenge(activity:DrillChallengeListActivity) {
        // The quiz is built from the category's bookmarks and passed to the challenge screen
        // through the intent.
        val intent = QuizIntentReader.withQuiz(Intent(activity, QuizChallengeActivity::class.java), activity.quizCategory.bookmarks.createQuiz(activity))
        activity.startActivity(intent)
    }

    private fun showGameModeDialog() {
        AlertDialog.Builder(this)
                .setTitle(R.string.game_mode_dialog_title)
                .setMessage(R.string.game_mode_dialog_message)
                .setNegativeButton(R.string.game_mode_dialog_ranking_button_title
                ) { di, i -> startSurvivalRanking() }
                .setPositiveButton(R.string.qk_start
                ) { _, _ -> startSurvivalChallenge() }
                .setNeutralButton(R.string.qk_cancel) { _, _ -> }
                .setCancelable(false)
                .show()
    }

    private fun startQuestionPlayer() {
        try {
            GR.instance().oggSoundPlayer.play(AppSettings.current().selectQuizResID())
            // The player is found by class name and called as a static method. If it is missing or
            // fails, the Throwable is rethrown unchanged. Errors from inside execute arrive
            // wrapped by reflection.
            Class.forName("jp.co.studyswitch.quiz_kit.question_player.activity.QuestionPlayerAction").getMethod("execute", Context::class.java, QuizCategory::class.java).invoke(null, this, quizCategory)
        } catch (th:Throwable) {
            throw th
        }
    }

    private fun startSurvivalChallenge() {
        GR.instance().oggSoundPlayer.play(AppSettings.current().selectQuizResID())

        val intent = Intent(this, SurvivalChallengeActivity::class.java)
        QuizCategoryIntent.putQuizCategory(intent, quizCategory)
        startActivity(intent)
    }

    private fun startSurvivalRanking() {
        GR.instance().oggSoundPlayer.play(AppSettings.current().selectQuizResID())

        val intent = Intent(this, SurvivalRankingActivity::class.java)
        QuizCategoryIntent.putQuizCategory(intent, quizCategory)
        startActivity(intent)
    }

    private fun showSpecialQuizDialog() {

        AlertDialog.Builder(this)
                .setTitle(R.string.qk_study_object_test_quiz_dialog_title)
                .setMessage(getString(R.string.qk_study_object_test_quiz_dialog_message, quizCategory.quizzes.specialQuiz.answerCount))
                .setPositiveButton(R.string.qk_start) { _, _ -> startSpecialQuiz() }
                .setNeutralButton(R.string.qk_cancel) { _, _ -> }
                .setCancelable(false)
                .show()
    }

    private fun startSpecialQuiz() {
        GR.instance().oggSoundPlayer.play(AppSettings.current().selectQuizResID())
        QuizLauncher.launch(this, quizCategory.quizzes.specialQuiz)
    }
    /**
     * 指定した position のセルが表示範囲に入っているかどうかが変わったときに通知するスクロールリスナー。
     *
     */
    private class ScrollVisibilityListener(private val position:Int):AbsListView.OnScrollListener {
        /**
         * Starts as not visible, so the first scroll that shows the header fires the callback.
         */
        private var visible:Boolean = false
        private var callback:((Boolean) -> Unit)? = null

        /**
         * The callback fires only on a change, not on every scroll event.
         */
        private fun updateVisibility(newVisible:Boolean) {
            if (visible != newVisible) {
                visible = newVisible
                callback?.invoke(newVisible)
            }
        }

        fun setCallback(callback:(Boolean) -> Unit) {
            this.callback = callback
        }

        override fun onScrollStateChanged(view:AbsListView?, scrollState:Int) {}

        override fun onScroll(view:AbsListView, firstVisibleItem:Int, visibleItemCount:Int, totalItemCount:Int) {
            // Example: with firstVisibleItem 0 and 5 visible, rows 0 to 4 count as visible. With
            // firstVisibleItem 1, row 0 is not. With 0 visible items, nothing is.
            updateVisibility(firstVisibleItem <= position && position <= (firstVisibleItem + visibleItemCount) - 1)
        }
    }
}
