package jp.co.renmeto.quiz_kit.component.challenge.arcade.activity;

import android.content.Intent;
import android.view.View;

import jp.co.renmeto.quiz_kit.activity.intents.QuizCategoryIntentKt;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.ChallengeReadyViewHolder;
import jp.co.renmeto.quiz_kit.challenge.builder.ChallengeActivityBuilderInterface;
import jp.co.renmeto.quiz_kit.component.challenge.arcade.model.ArcadeChallenge;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;

/**
 * Challenge screen for arcade mode. It builds an ArcadeChallenge from the quiz category carried in
 * the intent and wraps the supplied builder in an ArcadeChallengeActivityBuilder. After each new
 * question it updates the title with the stage progress. It shows no footer or banner, and
 * refreshQuestion and onAnswered do nothing.
 */
public class ArcadeChallengeActivity extends ChallengeActivity
{

    // ヘッダのチェンジ処理。
    @Override public void showNextQuestion()
    {
        super.showNextQuestion();
        // The title pairs the status round with the arcade stage count. For example, round 3 of 10
        // stages reads "STAGE: 3/10".
        setTitle(String.format("STAGE: %d/%d", getChallenge().getStatus().getRound(), observeLayout().getStageCount()));
    }

    @Override public View getFooterView2()
    {
        return null;
    }

    /**
     * The cast holds because buildChallenge always creates an ArcadeChallenge.
     */
    ArcadeChallenge observeLayout()
    {
        return (ArcadeChallenge) getChallenge();
    }

    @Override protected void refreshQuestion()
    {
        // NOP
    }

    @Override protected Challenge buildChallenge(Intent intent)
    {
        return new ArcadeChallenge(QuizCategoryIntentKt.getQuizCategory(intent));
    }

    @Override protected ChallengeReadyViewHolder createReadyViewHolder()
    {
        return new ChallengeReadyViewHolder(this, getContentContainer(), - 1);
    }

    @Override protected void setBuilder(ChallengeActivityBuilderInterface builder)
    {
        // The incoming builder is wrapped rather than replaced, so the arcade builder receives it
        // as its argument.
        super.setBuilder(new ArcadeChallengeActivityBuilder(builder));
    }

    @Override protected void onAnswered(UserChoice choice)
    {
        // NOP
    }

    @Override protected boolean shouldShowBanner()
    {
        return false;
    }

}
