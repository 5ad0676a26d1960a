/*
 * Text view that shows the current question's position, formatted by the app type from the
 * challenge, in the configured challenge typeface when one is set.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import j6.AppSettings
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.service.common.ChallengeService

class TextQuestionIndexView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : AppCompatTextView(context, attrs, defStyle), QuestionIndexViewInterface
{
    init
    {
        if (AppSettings.config.challengeTextTypeFace != null)
        {
            typeface = AppSettings.config.challengeTextTypeFace
        }
    }

    override fun indexViewUpdateIndex(challenge: Challenge)
    {
        // Called to refresh the index; the whole string comes from
        // getChallengeQuestionIndexString.
        text = AppSettings.config.appType.getChallengeQuestionIndexString(context, challenge)
    }

    override fun indexViewOnShowQuestionResult(challengeService: ChallengeService, userChoice: UserChoice)
    {
        // 必要に応じてこの中で表示変更
    }
}
