/*
 * Shows a countdown from 3 before a survival challenge begins, and blocks touches while it runs.
 * complete() hides the number, resets the counter and posts tickTask at once. Each tick shows the
 * number, plays a tick sound and posts itself again a second later until the count reaches zero. A
 * separate finishTask, posted for countdownStart seconds later, calls notifyListener.
 */
package jp.co.renmeto.quiz_kit.component.challenge.survival.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.ChallengeReadyViewHolder;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.util.DelayedTask;
import jp.co.renmeto.quiz_kit.view.InsideCircleTextView;

public class SurvivalChallengeReadyViewHolder extends ChallengeReadyViewHolder {

    ChallengeActivity activity;
    /**
     * Static, so every instance counts down from the same value.
     */
    private static int countdownStart = 3;
    /**
     * Lowered by each tick and set back to countdownStart in complete.
     */
    private int remaining = countdownStart;
    InsideCircleTextView countdownText;

    public SurvivalChallengeReadyViewHolder(ChallengeActivity activity, ViewGroup vgContainer) {
        super(activity, vgContainer, R.layout.qk_challenge_survival_challenge_ready);
        this.activity = activity;
        countdownText = (InsideCircleTextView)getView().findViewById(R.id.qk_challenge_survival_challenge_ready_text);
        // Swallow touches while the countdown is shown
        getView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes every touch, so views under the countdown get no input.
                return true;
            }
        });
    }

    private Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };

    private void tick(){
        countdownText.setVisibility(View.VISIBLE);
        countdownText.setText(String.valueOf(remaining));
        GR.getInstance().getOggSoundPlayer().play(R.raw.qk_challenge_tick);
        // Ticks at 0, 1000 and 2000 ms show 3, 2 and 1; after 1 the counter reaches 0 and nothing
        // more is posted.
        remaining -= 1;
        if (remaining > 0) {
            activity.postDelay(tickTask, 1000);
        }
    }

    @Override
    public void complete() {
        // Hidden until the first tick, posted with no delay, makes it visible.
        countdownText.setVisibility(View.INVISIBLE);
        remaining = countdownStart;
        activity.postDelay(tickTask, 0);
        // Fires at 3000 ms, one second after "1" appears; its timing is independent of the tick
        // chain.
        activity.postDelay(finishTask, (countdownStart) * 1000);
    }

    private DelayedTask finishTask = new DelayedTask() {
        @Override
        public void execute() {
            notifyListener();
        }
    };
}
