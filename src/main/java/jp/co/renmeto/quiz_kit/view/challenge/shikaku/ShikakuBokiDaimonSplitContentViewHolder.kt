/*
 * Makes the start button fetch the user's answers from the HTML description view in the background
 * and pass them to the activity, instead of using the parent holder's start behaviour.
 * onChallengeStart must run before the button is pressed, since it installs the listener after the
 * parent's setup. The button stays disabled from the press until the awaited result returns.
 */
package jp.co.renmeto.quiz_kit.view.challenge.shikaku

import android.view.View
import android.widget.Toast
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.html_mc.DaimonHTMLMCQuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.html_mc.DaimonHTMLMCQuestionDescriptionView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class ShikakuBokiDaimonSplitContentViewHolder(challengeActivity: ChallengeActivity) :
        DaimonHTMLMCQuestionContentViewHolder(challengeActivity,true) {

    override fun onChallengeStart(challenge: Challenge) {
        super.onChallengeStart(challenge)
        // Set after super, so this listener replaces any start listener the parent installed and
        // routes the press through onStartClicked with this challenge.
        startButton.setOnClickListener { onStartClicked(challenge, it) }
    }

    private fun onStartClicked(challenge: Challenge, view: View) {
        // Throws ClassCastException before the button is disabled if the description view is of
        // any other type.
        val questionDescriptionView = questionDescriptionView as DaimonHTMLMCQuestionDescriptionView
        startButton.setEnabled(false)
        // 回答の取得が終わるまで待つ。
        MainScope().launch(Dispatchers.Main) {
            val result = questionDescriptionView.awaitChoices();
            // Re-enabled on both success and failure, so the user can retry after an error toast.
            startButton.setEnabled(true)
            if (result.isSuccess) {
                // A successful result that holds null sends nothing to the activity.
                result.getOrNull()?.let {
                    if (it.isEmpty()) {
                        // 回答がない場合は全問不正解にする。
                        challengeActivity.receiveUserChoices(challenge.collectAllQuestions().map {
                            UserChoice(it, AnswerKind.BATSU, "")})
                    } else {
                        challengeActivity.receiveUserChoices(it)
                    }
                }
            } else {
                // エラーが発生した場合
                Toast.makeText(challengeActivity, R.string.qk_challenge_daimon_html_mc_html_error, 1).show();
            }
        }
    }
}
