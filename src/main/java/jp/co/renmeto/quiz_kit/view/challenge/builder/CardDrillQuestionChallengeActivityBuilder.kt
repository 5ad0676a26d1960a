/*
 * Assembles the card-drill challenge screen from four pieces: an answer button in the question
 * bar, a CardDrillQuestionContentViewHolder fed by the overridable createQuestionDescriptionView
 * hook, a result content generator tied to the activity's challenge and bookmark setting, and an
 * icon result effect pinned to the top-right corner. The music player comes from the superclass,
 * with result sounds limited to the maru case.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import android.content.Context
import android.widget.RelativeLayout
import g7.CardDrillQuestionResultContentGenerator
import g7.QuestionResultContentGenerator
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.card_drill.CardDrillQuestionDescriptionView
import jp.co.renmeto.quiz_kit.view.challenge.common.AnswerQuestionBarButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeMusicPlayer
import jp.co.renmeto.quiz_kit.view.challenge.common.IconQuestionResultEffectViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionBarButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionDescriptionView
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionResultEffectViewHolder
import w6.CardDrillQuestionContentViewHolder

open class CardDrillQuestionChallengeActivityBuilder : DefaultChallengeActivityBuilder() {
    override fun buildQuestionBarButtonItem(challengeActivity: ChallengeActivity): QuestionBarButtonItem? {
        return AnswerQuestionBarButtonItem()
    }
    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder? {
        // Subclasses change the description view only by overriding createQuestionDescriptionView,
        // which this method calls once each time it runs.
        return CardDrillQuestionContentViewHolder(challengeActivity, R.layout.qk_challenge_card_drill_question_content, createQuestionDescriptionView(challengeActivity), 0
        )
    }
    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultContentGenerator? {
        // bookmarksEnabled is evaluated when the generator is built, so the generator gets the
        // setting as it stands at that moment.
        return CardDrillQuestionResultContentGenerator(challengeActivity.challenge, bookmarksEnabled(challengeActivity))
    }
    override fun buildQuestionResultEffectViewHolder(challengeActivity: ChallengeActivity): QuestionResultEffectViewHolder? {
        val viewHolder = IconQuestionResultEffectViewHolder(challengeActivity, false, true, true)
        viewHolder.setOKNGIcon(true)

        // 丸バツアイコンを右上に表示する
        val imageView = viewHolder.iconImageView
        // The icon becomes a square of qk_button_size_s pixels, aligned to the parent's top and
        // right and inset by qk_padding_s from both edges. These rules take effect only while the
        // icon's parent is a RelativeLayout.
        val iconSize = challengeActivity.resources.getDimensionPixelSize(R.dimen.qk_button_size_s)
        val padding = challengeActivity.resources.getDimensionPixelSize(R.dimen.qk_padding_s)
        val layoutParams1 = RelativeLayout.LayoutParams(iconSize, iconSize)
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        layoutParams1.setMargins(0, padding, padding, 0)
        imageView.layoutParams = layoutParams1

        return viewHolder
    }
    override fun isQuestionEffectViewShowOnlyMaru(): Boolean {
        // The backing field is private and never assigned in this class, so this returns false.
        return _isQuestionEffectViewShowOnlyMaru
    }
    override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeMusicPlayer {
        // Starting from the superclass player keeps its other settings, and only
        // isPlayQuestionResultOnlyMaru is changed.
        val player = super.buildChallengeMusicPlayer(challengeActivity)
        player.isPlayQuestionResultOnlyMaru = true
        return player
    }
    protected open fun createQuestionDescriptionView(context: Context): QuestionDescriptionView?{
        return CardDrillQuestionDescriptionView(context)
    }

    private var _isQuestionEffectViewShowOnlyMaru = false
}
