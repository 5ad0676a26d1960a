/*
 * Menu bar item that shows the question timer as whole seconds, first the challenge time and then
 * the remaining time on each tick.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.view.MenuItem
import java.util.Locale

class TimeQuestionBarButtonItem : QuestionBarButtonItem() {

    override fun onMenuItemCreated(challengeActivity: ChallengeActivity, menuItem: MenuItem)
    {
        super.onMenuItemCreated(challengeActivity, menuItem)

        // question timer の表示を初期化
        title = (String.format(Locale.JAPAN, "%d", challengeActivity.challenge.challengeTime))
    }

    override fun OnQuestionTimerTick(questionTimer: QuestionTimerInterface, passedTime: Long, leftTime: Long)
    {
        // leftTime in milliseconds rounded to the nearest second: 2500 shows 3, 1499 shows 1.
        title = (String.format(Locale.JAPAN, "%d", Math.round(leftTime / 1000.0)))
    }

}
