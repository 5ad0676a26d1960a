package jp.co.renmeto.quiz_kit.challenge.html_mc;

import android.view.View;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;

/**
 * HTML multiple choice for word drills. With renderQuestionIndex the question carries its own index,
 * so the separate index view is collapsed (as the other version's HTMLMCQuestionContentViewHolder
 * does).
 */
public class HtmlMcQuestionContentViewHolder extends HtmlMcQuestionContent {
    public HtmlMcQuestionContentViewHolder(ChallengeActivity activity, boolean renderQuestionIndex) {
        super(activity);
        if (renderQuestionIndex) {
            getContainer().findViewById(R.id.qk_challenge_question_index).setVisibility(View.GONE);
        }
    }
}
