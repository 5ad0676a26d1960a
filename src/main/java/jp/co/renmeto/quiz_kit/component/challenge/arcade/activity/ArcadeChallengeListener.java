package jp.co.renmeto.quiz_kit.component.challenge.arcade.activity;

import android.content.Context;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundPlayer;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;

/**
 * Sound player for arcade challenges. It passes question sounds, question start, challenge end and
 * result sounds through to a wrapped player. On challenge start it plays the arcade BGM instead of
 * delegating, and it stops the BGM on destroy. Pause and resume do nothing.
 */
public class ArcadeChallengeListener extends ChallengeSoundPlayer
{
    /**
     * The wrapped player receives every delegated call, so it must not be null.
     */
    ChallengeSoundPlayer delegate;

    public ArcadeChallengeListener(ChallengeSoundPlayer sp)
    {
        super(true, false);
        this.delegate = sp;
    }

    @Override public void playQuestionSound(Context context, Challenge challenge)
    {
        delegate.playQuestionSound(context, challenge);
    }

    @Override public void onChallengeStart(Context context, Challenge challenge)
    {
        // The delegate's own challenge-start handling is skipped, and only the arcade BGM resource
        // is started.
        GR.i().playBGM(context, R.raw.qk_arcade_challenge_bgm);
    }

    @Override public void onQuestionStart(Context context, Challenge c)
    {
        delegate.onQuestionStart(context, c);
    }

    @Override public void onChallengeEnd(Context context, Challenge c)
    {
        delegate.onChallengeEnd(context, c);
    }

    @Override public void playResultSound(Context context, Challenge c)
    {
        delegate.playResultSound(context, c);
    }

    @Override public void onPause(Context context, Challenge challenge)
    {
    }

    @Override public void onResume(Context context, Challenge challenge)
    {
    }

    @Override public void onDestroy(Context context, Challenge challenge)
    {
        GR.i().stopBGM();
    }
}
