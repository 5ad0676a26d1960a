/*
 * Stops the background music immediately and, after a delay, starts QuizChallengeActivity with the
 * chosen quiz described by three extras taken from a QuizReference. The no-argument Handler binds
 * to the calling thread's Looper, so callers need a thread that has one.
 */
package jp.co.renmeto.quiz_kit.activity

import android.content.Context
import android.content.Intent
import android.os.Handler
import jp.co.renmeto.quiz_kit.activity.intents.QuizReference
import jp.co.renmeto.quiz_kit.component.challenge.quiz.activity.QuizChallengeActivity
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.Quiz

/**
 * 選択されたクイズに対してクイズモード挑戦画面を表示するユーティリティクラス
 */
object QuizChallengeLauncher {
    /**
     * クイズモード挑戦画面へ遷移します。本メソッド内で[GR]のインスタンスを通して、設定されているBGMは停止します。
     *
     * @param context：遷移元Context
     * @param quiz：遷移先で挑戦される設問群
     * @param delay：処理の遅延時間(ms) 初期値: 500ms
     */
    @JvmStatic
    @JvmOverloads
    fun startQuizChallenge(context: Context, quiz: Quiz?, delay: Int = 500) {
        // クイズ挑戦時はBGM停止
        GR.i().stopBGM()
        // クイズ挑戦画面への遷移をdelayの分だけ遅延させる処理
        Handler().postDelayed({
            // The QuizReference is built inside the delayed block, so it reads the quiz as it is
            // at launch time; a null quiz is passed on as is.
            val quizReference = QuizReference(quiz)
            val launchIntent = Intent(context, QuizChallengeActivity::class.java).apply {
                // The quiz is passed as type, category index and quiz index under these fixed keys
                // rather than as an object.
                putExtra("jp.co.renmeto.quiz_kit.quiz_type", quizReference.quizType)
                putExtra("jp.co.renmeto.quiz_kit.quiz_category_index", quizReference.quizCategoryIndex)
                putExtra("jp.co.renmeto.quiz_kit.quiz_index", quizReference.quizIndex)
            }
            // With the default delay this runs about 500 ms after the call, using the captured
            // context.
            context.startActivity(launchIntent)
        }, delay.toLong())
    }
}
