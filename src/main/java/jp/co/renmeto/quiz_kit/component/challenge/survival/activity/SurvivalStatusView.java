/*
 * Builds the survival footer: a life bar, a nine-digit score and a "+N" label that floats up when
 * points are gained. The constructor inflates the layout, sizes the bar from the challenge's life
 * params and shows a score of zero. update redraws score and life from the challenge. When the
 * point diff is positive, it also moves the label 30 dp upward over 700 ms and hides it at the
 * end. updateLife on its own redraws only the bar, which the activity calls on each timer tick.
 */
package jp.co.renmeto.quiz_kit.component.challenge.survival.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalChallenge;
import jp.co.renmeto.quiz_kit.util.U;

@TargetApi(14)
public class SurvivalStatusView {
    ViewGroup root;
    ProgressBar lifeBar;
    TextView pointText;
    TextView pointPlusText;

    public SurvivalStatusView(ChallengeActivity activity){
        root = (ViewGroup)LayoutInflater.from(activity).inflate(R.layout.qk_challenge_survival_status, null, false);
        lifeBar = (ProgressBar)root.findViewById(R.id.qk_challenge_survival_status_progress);
        // The activity's challenge must already be a SurvivalChallenge when this view is built.
        SurvivalChallenge self = (SurvivalChallenge)activity.getChallenge();
        // The field initializers below run before this body, so their zeros do not overwrite these
        // values.
        currentLife = self.getLifeParams().initialLife;
        maxLife = self.getLifeParams().maxLife;
        // The max is set before the progress because ProgressBar clamps progress to the current
        // max, which is 100 by default.
        lifeBar.setMax(maxLife);
        lifeBar.setProgress(currentLife);
        pointText = (TextView)root.findViewById(R.id.qk_challenge_survival_status_point);
        pointPlusText = (TextView)root.findViewById(R.id.qk_challenge_survival_status_point_plus);
        pointPlusText.setVisibility(View.INVISIBLE);

        setPointText(0);
    }

    /**
     * Written only in the constructor; later redraws take life straight from the challenge status.
     */
    int currentLife = 0;
    int maxLife = 0;

    public View getView(){
        return root;
    }

    public synchronized void updateLife(SurvivalChallenge c){
        // The life value is cast to int, which drops any fraction.
        lifeBar.setProgress((int) c.getStatus().getLife());
    }

    private void setPointText(long point){
        // Zero-padded to nine digits: 1234 shows as "000001234"; longer numbers print in full.
        pointText.setText(String.format("%09d", point));
    }

    public void update(SurvivalChallenge challengeObserved){
        setPointText(challengeObserved.getStatus().getPoint());
        updateLife(challengeObserved);
        // With no gain, or a negative diff, the label stays hidden.
        if (challengeObserved.getDiff().getPoint() > 0 ) {
            pointPlusText.setVisibility(View.VISIBLE);
            pointPlusText.setText(String.format("+%d", challengeObserved.getDiff().getPoint()));
            // Each run starts again from 0, so a label left at -30 dp by the last run jumps back
            // down.
            ObjectAnimator anim = ObjectAnimator.ofFloat(pointPlusText, View.TRANSLATION_Y, new float[] { 0, -U.UI.dpToPx(30)});
            anim.setDuration(700);
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Hidden at the end, but left shifted until the next animation resets it.
                    pointPlusText.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            anim.start();
        }
    }

}
