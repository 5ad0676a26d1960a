/*
 * Supplies the card drill version of the challenge screen parts by overriding the
 * DefaultChallengeActivityBuilder factory methods. The sound player is the parent's with maru-only
 * turned on, the question bar gets a HideAnswerButtonItem, and results use an
 * ExplanationResultContent. The result effect is an icon holder whose icon is pinned to the top
 * right. Question content is a DrillQuestionContentViewHolder whose description view comes from
 * createQuestionDescriptionView, a hook that subclasses override to swap only that view.
 */
package jp.co.renmeto.quiz_kit.challenge.builder;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.CardDrillQuestionDescriptionView;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundPlayer;
import jp.co.renmeto.quiz_kit.challenge.HideAnswerButtonItem;
import jp.co.renmeto.quiz_kit.challenge.IconQuestionResultEffectViewHolder;
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder;
import jp.co.renmeto.quiz_kit.challenge.QuestionMenuItemDelegate;
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder;
import jp.co.renmeto.quiz_kit.challenge.QuestionView;
import jp.co.renmeto.quiz_kit.challenge.result.ContentGenerator;
import jp.co.renmeto.quiz_kit.challenge.result.ExplanationResultContent;
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillQuestionContentViewHolder;

/**
 * A builder class for assembling questions and answering screens for card drill quizzes.
 */

public class CardDrillQuestionChallengeActivityBuilder extends DefaultChallengeActivityBuilder {

    @Override
    public ChallengeSoundPlayer buildChallengeMusicPlayer(ChallengeActivity activity) {
        // Starts from the parent's player so that everything except the maru-only flag stays as
        // the default builder configures it.
        ChallengeSoundPlayer ret = super.buildChallengeMusicPlayer(activity);
        ret.setMaruOnly(true);
        return ret;
    }

    @Override
    public QuestionMenuItemDelegate buildQuestionBarButtonItem(ChallengeActivity activity) {
        return new HideAnswerButtonItem();
    }

    @Override
    public QuestionContentViewHolder buildQuestionContentViewHolder(ChallengeActivity activity) {
        // The description view is built first through the overridable hook, so the holder receives
        // whichever QuestionView the concrete builder returns.
        return new DrillQuestionContentViewHolder(
                activity,
                R.layout.qk_challenge_card_drill_question_content,
                createQuestionDescriptionView(activity),
                -1);
    }

    @Override
    protected ContentGenerator buildQuestionResultContentGenerator(ChallengeActivity activity) {
        // bookmarksEnabled is called on this builder, so a subclass override reaches the
        // generator; BaseResultContent shows the explanation when the challenge has one or this
        // flag is true.
        return new ExplanationResultContent(activity.getChallenge(), bookmarksEnabled(activity));
    }

    @Override
    public QuestionResultEffectViewHolder buildQuestionResultEffectViewHolder(ChallengeActivity activity) {
        IconQuestionResultEffectViewHolder ret =
                new IconQuestionResultEffectViewHolder(activity,
                        false, true, true);
        // The holder is created with its result already set to correct before its icon layout is
        // adjusted.
        ret.setResultCorrect(true);
        ImageView iv = ret.getIconView();
        // The icon becomes a square of qk_button_size_s pixels, and qk_padding_s is used for both
        // its top and right margins (setMargins takes left, top, right, bottom).
        int size = activity.getResources().getDimensionPixelSize(R.dimen.qk_button_size_s);
        int margin = activity.getResources().getDimensionPixelSize(R.dimen.qk_padding_s);
        RelativeLayout.LayoutParams lp =
                new RelativeLayout.LayoutParams(size, size);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.setMargins(0, margin, margin, 0);
        // This replaces the icon's previous layout params, and the alignment rules only take
        // effect when the icon sits inside a RelativeLayout.
        iv.setLayoutParams(lp);
        return ret;
    }

    @Override
    public boolean isQuestionEffectViewShowOnlyMaru() {
        // The effect view is not limited to maru, even though the sound player built above is.
        return false;
    }

    /**
     * Creates a QuestionView to be the question display content.
     */
    protected QuestionView createQuestionDescriptionView(Context context) {
        return new CardDrillQuestionDescriptionView(context);
    }
}
