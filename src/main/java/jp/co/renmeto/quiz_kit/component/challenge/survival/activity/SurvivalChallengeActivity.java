/*
 * Runs the survival mode of a challenge. It builds a SurvivalChallenge from the category in the
 * intent, puts a SurvivalStatusView in the footer, and installs a survival ready screen and
 * builder. On each timer tick it drains life by 1000 and redraws the life bar. Once the challenge
 * reports that it is finished, it submits a time-over choice. Otherwise it may play a tick sound
 * at a spacing that depends on the round. refreshQuestion redraws both points and life.
 */
package jp.co.renmeto.quiz_kit.component.challenge.survival.activity;

import android.content.Intent;
import android.view.View;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.intents.QuizCategoryIntentKt;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.ChallengeReadyViewHolder;
import jp.co.renmeto.quiz_kit.challenge.QuestionTimerInterface;
import jp.co.renmeto.quiz_kit.challenge.builder.ChallengeActivityBuilderInterface;
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalChallenge;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;

public class SurvivalChallengeActivity extends ChallengeActivity {

    /**
     * Created in getFooterView2; refreshQuestion and onTick use it, so they depend on that method
     * having run.
     */
    SurvivalStatusView statusView;

    @Override
    protected void onAnswered(UserChoice choice) {
    }

    @Override
    protected void refreshQuestion() {
        statusView.update(observeLayout());
    }

    /**
     * Only casts the current challenge; buildChallenge here always creates a SurvivalChallenge.
     */
    SurvivalChallenge observeLayout(){
        return (SurvivalChallenge)getChallenge();
    }

    @Override
    protected Challenge buildChallenge(Intent intent) {
        return new SurvivalChallenge(QuizCategoryIntentKt.getQuizCategory(intent));
    }
    @Override
    public View getFooterView2() {
        statusView = new SurvivalStatusView(this);
        return statusView.getView();
    }

    @Override
    protected void initViews2() {
        super.initViews2();
    }

    @Override
    protected ChallengeReadyViewHolder createReadyViewHolder() {
        return new SurvivalChallengeReadyViewHolder(this, this.getContentContainer());
    }

    @Override
    protected void setBuilder(ChallengeActivityBuilderInterface cabi) {
        super.setBuilder(new SurvivalChallengeActivityBuilder(cabi));
    }

    @Override
    public void onTick(QuestionTimerInterface timer, long elapsed, long remaining) {
        // A tick with nothing left on the timer neither drains life nor plays a sound.
        if(remaining <= 0){
            return;
        }
        SurvivalChallenge oSurvivalChallenge = observeLayout();
        // Remaining milliseconds become tenths of a second, rounded: 2500 ms gives 25000 / 1000 =
        // 25.
        long remainingSec = Math.round(remaining * 10L/1000f);
        // Each tick takes the same 1000 off, whatever time has passed since the previous tick.
        observeLayout().addLife(-1000);
        statusView.updateLife(oSurvivalChallenge);
        // Checked after the drain, so the tick that ends the challenge submits a time-over choice
        // and plays no tick sound.
        if(getChallenge().isFinish()){
            submitChoice(UserChoice.createTimeoverChoice(oSurvivalChallenge.getCurrentQuestion()));
            return;
        }

        // Tick every 5 units in the first rounds, every 10 afterwards
        if(oSurvivalChallenge.getStatus().getRound() <= 2) {
            // In rounds 1 and 2 the sound can play every 5 tenths; at 25 it plays because 25 % 5
            // == 0.
            if(oSurvivalChallenge.shouldPlayTick() && remainingSec % 5 == 0){
                GR.getInstance().getOggSoundPlayer().play(R.raw.qk_challenge_tick);
            }
        } else {
            // From round 3 on it only plays on multiples of 10 tenths, and both branches also need
            // shouldPlayTick.
            if(oSurvivalChallenge.shouldPlayTick() && remainingSec % 10 == 0) {
                GR.getInstance().getOggSoundPlayer().play(R.raw.qk_challenge_tick);
            }
        }
    }
}
