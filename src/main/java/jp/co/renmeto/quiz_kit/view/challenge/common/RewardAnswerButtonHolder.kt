/*
 * Wires a quiz question's answer button so that a tap either reveals the answer at once or opens a
 * menu of ways to get it: a hint, a rewarded movie ad, sharing the question, or cancel. The menu
 * labels and their click handlers are kept in two parallel lists filled in the same order, so a
 * tapped row index picks its handler. The rewarded ad service is created lazily, and its listener
 * reveals the answer through the shared QuestionContentViewHolder. onSetQuestion has to be called
 * for each new question to re-enable the button and clear the ad completion flag.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.ImageButton
import i6.Navigator
import j6.AppSettings
import jp.co.renmeto.app_kit.ShareType
import jp.co.renmeto.app_kit.ad.AdListener
import jp.co.renmeto.app_kit.ad.AdService
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.GR

/**
 * 報酬と解答のボタン
 */
class RewardAnswerButtonHolder(
        private val questionContentViewHolder: QuestionContentViewHolder, answerButtonID: Int) {
    private val answerButton: ImageButton =
            questionContentViewHolder.view.findViewById(answerButtonID)
    /**
     * Created at most once by loadMovieReward and then reused for every later question.
     */
    private var movieReward: AdService? = null
    /**
     * Set when the ad reports completion. onAdClosed reveals the answer only while this is true,
     * and onSetQuestion clears it.
     */
    private var adCompleted = false

    init {
        val resources = questionContentViewHolder.challengeActivity.resources

        val listItems = ArrayList<String>()
        val listItemClickListeners = ArrayList<View.OnClickListener>()

        if (questionContentViewHolder.hasHintFunction) {
            listItems.add(resources.getString(R.string.qk_challenge_show_hint))
            listItemClickListeners.add(View.OnClickListener {
                questionContentViewHolder.showHint = true
                answerButton.isEnabled = true
            })
        }

        if (AppSettings.instance.adConfig().movieRewardAdSpot.adEnabled) {
            loadMovieReward()
            listItems.add(resources.getString(R.string.qk_challenge_answer_hatena_with_movie_reward))
            listItemClickListeners.add(View.OnClickListener {
                movieReward?.show()
            })
        }

        // When this flag is on, the button reveals the answer directly and the menu built here is
        // never shown. The opposite check below attaches the menu instead, so only one click
        // listener is ever set.
        if (resources.getBoolean(R.bool.qk_challenge_show_answer_enabled)) {
            answerButton.setOnClickListener {
                questionContentViewHolder.showAnswer = true
                answerButton.isEnabled = false
            }
        }

        if (Navigator.isTwitterShareAvailable(questionContentViewHolder.challengeActivity)) {
            listItems.add(resources.getString(R.string.qk_challenge_answer_hatena_on_twitter))
            listItemClickListeners.add(View.OnClickListener {
                questionContentViewHolder.shareQuestion(ShareType.Twitter)
            })
        }

        listItems.add(resources.getString(R.string.qk_challenge_answer_hatena_on_others))
        listItemClickListeners.add(View.OnClickListener {
            questionContentViewHolder.shareQuestion(ShareType.Others)
        })

        listItems.add(resources.getString(R.string.qk_cancel))
        listItemClickListeners.add(View.OnClickListener {})

        if (!resources.getBoolean(R.bool.qk_challenge_show_answer_enabled)) answerButton.setOnClickListener {
            GR.i().oggSoundPlayer.play(R.raw.qk_app_button)
            AlertDialog.Builder(
                questionContentViewHolder.challengeActivity).setItems(
                    listItems.toTypedArray(), { _: DialogInterface, which: Int ->
                        loadMovieReward()
                        // Rows map to handlers by index. For example, with no hint, ads on and
                        // Twitter available, the rows are movie, Twitter, others and cancel, so
                        // which = 2 shares to others. The loadMovieReward call above returns at
                        // once once an ad service exists. The handlers ignore their view argument,
                        // so null is passed.
                        listItemClickListeners[which].onClick(null)
                    }).show()
        }
    }

    private fun loadMovieReward() {
        if (movieReward != null) return

        val appSettings = AppSettings.instance
        if (!appSettings.adConfig().movieRewardAdSpot.adEnabled) return

        val service = appSettings.adConfig().movieRewardAdSpot.createAdService(questionContentViewHolder.challengeActivity)
        service.load(questionContentViewHolder.challengeActivity)

        service.setAdListener(object : AdListener {
            override fun onAdLoaded() {
            }

            // If the ad cannot load, the answer is revealed anyway and the button disabled, the
            // same as after a finished ad.
            override fun onAdFailedToLoad(errorCode: Int, errorDescription: String) {
                questionContentViewHolder.showAnswer = true
                answerButton.isEnabled = false
            }

            override fun onAdCompleted() {
                adCompleted = true
            }

            override fun onAdClicked() {
            }

            override fun onAdLeftApplication() {
            }

            // Closing the ad before it completed leaves the answer hidden.
            override fun onAdClosed() {
                if (adCompleted) {
                    questionContentViewHolder.showAnswer = true
                    answerButton.isEnabled = false
                }
            }
        })
        movieReward = service
    }

    /**
     * Call this for each new question so the previous question's disabled button and ad completion
     * are not carried over.
     */
    fun onSetQuestion() {
        answerButton.isEnabled = true
        adCompleted = false
    }
}
