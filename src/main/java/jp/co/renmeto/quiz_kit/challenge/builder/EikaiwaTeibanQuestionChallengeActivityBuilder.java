/*
 * Reuses the card drill screen and swaps in fill-blank parts. Results use FillBlankChallenge as
 * the content generator. The description view is a FillBlankQuestionDescriptionView, which the
 * inherited buildQuestionContentViewHolder picks up through the createQuestionDescriptionView
 * hook. The result effect icon is placed the same way as in the card drill builder, but the
 * holder's last constructor flag is false.
 */
package jp.co.renmeto.quiz_kit.challenge.builder;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundPlayer;
import jp.co.renmeto.quiz_kit.challenge.IconQuestionResultEffectViewHolder;
import jp.co.renmeto.quiz_kit.challenge.QuestionResultEffectViewHolder;
import jp.co.renmeto.quiz_kit.challenge.QuestionView;
import jp.co.renmeto.quiz_kit.challenge.blank.FillBlankChallenge;
import jp.co.renmeto.quiz_kit.challenge.blank.FillBlankQuestionDescriptionView;
import jp.co.renmeto.quiz_kit.challenge.result.ContentGenerator;

/**
 * It is a builder that builds the challenge screen for English conversation.
 */

public class EikaiwaTeibanQuestionChallengeActivityBuilder extends CardDrillQuestionChallengeActivityBuilder {
    @Override
    public ChallengeSoundPlayer buildChallengeMusicPlayer(ChallengeActivity activity) {
        ChallengeSoundPlayer ret = super.buildChallengeMusicPlayer(activity);
        // The card drill player already comes back with maru-only set, so this call sets the same
        // value again.
        ret.setMaruOnly(true);
        return ret;
    }

    @Override
    protected ContentGenerator buildQuestionResultContentGenerator(ChallengeActivity activity) {
        // FillBlankChallenge receives the challenge and this builder's bookmarks flag, the same
        // inputs the card drill builder gives ExplanationResultContent.
        return new FillBlankChallenge(activity.getChallenge(), bookmarksEnabled(activity));
    }

    @Override
    public QuestionResultEffectViewHolder buildQuestionResultEffectViewHolder(ChallengeActivity activity) {
        IconQuestionResultEffectViewHolder ret =
                new IconQuestionResultEffectViewHolder(activity,
                        false, true, false);
        ret.setResultCorrect(true);
        ImageView iv = ret.getIconView();
        // The icon is again a qk_button_size_s square with qk_padding_s top and right margins,
        // aligned to the parent's top right.
        int size = activity.getResources().getDimensionPixelSize(R.dimen.qk_button_size_s);
        int margin = activity.getResources().getDimensionPixelSize(R.dimen.qk_padding_s);
        RelativeLayout.LayoutParams lp =
                new RelativeLayout.LayoutParams(size, size);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.setMargins(0, margin, margin, 0);
        iv.setLayoutParams(lp);
        return ret;
    }

    @Override
    protected QuestionView createQuestionDescriptionView(Context context) {
        // This is reached from the inherited buildQuestionContentViewHolder, which passes the view
        // into DrillQuestionContentViewHolder.
        return new FillBlankQuestionDescriptionView(context);
    }

    @Override
    public boolean isQuestionEffectViewShowOnlyMaru() {
        // Keeps the card drill answer: the effect view is not maru-only.
        return false;
    }

}
