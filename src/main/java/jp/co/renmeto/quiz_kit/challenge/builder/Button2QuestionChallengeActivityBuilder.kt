/*
 * Button-answer builder that shows both the correct and the user answer on a miss instead of only
 * the maru-or-batsu effect. It also uses an extra-button question view and plain-text result
 * content.
 */
package jp.co.renmeto.quiz_kit.challenge.builder

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundPlayer
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.button.ExtraButtonQuestionViewHolder
import jp.co.renmeto.quiz_kit.challenge.result.ContentGenerator
import jp.co.renmeto.quiz_kit.challenge.result.PlainTextResultContent

/**
 * ボタン回答のチャレンジクラスのビルダー。
 * エフェクトがありの挙動となります。
 */
open class Button2QuestionChallengeActivityBuilder : ButtonQuestionChallengeActivityBuilder() {
    override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeSoundPlayer {
        // The literal false mirrors isQuestionEffectViewShowOnlyMaru below without calling it, so
        // overriding that method does not change this player.
        return ChallengeSoundPlayer(true, false)
    }

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return ExtraButtonQuestionViewHolder(challengeActivity, R.id.qk_challenge_question_description)
    }

    override fun isQuestionEffectViewShowOnlyMaru(): Boolean {
        return false
    }

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): ContentGenerator {
        // The same shared instance is returned on every call, whatever the activity.
        return PlainTextResultContent.instance
    }
}
