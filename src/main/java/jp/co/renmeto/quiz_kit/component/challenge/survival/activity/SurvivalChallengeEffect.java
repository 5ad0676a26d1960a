/*
 * A survival-mode sound player that handles the challenge-wide sounds itself. It starts the given
 * BGM when the challenge starts, plays the game-over effect when it ends, and stops the BGM on
 * destroy. Question start, question sound and result sound are passed on to the wrapped player.
 * Pause and resume do nothing.
 */
package jp.co.renmeto.quiz_kit.component.challenge.survival.activity;

import android.content.Context;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeSoundPlayer;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;

public class SurvivalChallengeEffect extends ChallengeSoundPlayer {
    /**
     * Receives only the per-question and result calls; it gets no start, end, destroy, pause or
     * resume call from here.
     */
    ChallengeSoundPlayer delegate;
    /**
     * BGM resource started in onChallengeStart and stopped through GR in onDestroy.
     */
    int bgmId;
    public SurvivalChallengeEffect(ChallengeSoundPlayer delegate, int bgmId){
        super(true, false);
        this.delegate = delegate;
        this.bgmId = bgmId;
    }
    @Override
    public void playQuestionSound(Context context, Challenge challenge) {
        this.delegate.playQuestionSound(context, challenge);
    }
    @Override
    public void onChallengeStart(Context context, Challenge challenge) {
        GR.getInstance().playBGM(context, bgmId);
    }

    @Override
    public void onQuestionStart(Context context, Challenge challenge) {
        this.delegate.onQuestionStart(context, challenge);
    }

    @Override
    public void onChallengeEnd(Context context, Challenge challenge) {
        // Played at GR's sound-effect volume; the BGM is not stopped here but in onDestroy.
        GR.getInstance().play(context, R.raw.qk_challenge_game_over, GR.getInstance().getVolumeSE());
    }

    @Override
    public void playResultSound(Context context, Challenge challenge) {
        this.delegate.playResultSound(context, challenge);
    }

    @Override
    public void onDestroy(Context context, Challenge challenge) {
        GR.getInstance().stopBGM();
    }
    /**
     * Empty, so the BGM is neither paused nor resumed by this player.
     */
    @Override
    public void onPause(Context context, Challenge challenge) {
    }
    @Override
    public void onResume(Context context, Challenge challenge) {
    }
}
