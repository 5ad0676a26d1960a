/*
 * Sets up the screen part for HTML multiple-choice questions in one of two layouts and wires its
 * done button to submit the collected choices. In the unsplit layout the done and sound buttons
 * come from the inflated layout. In the split layout the done button is created here and handed to
 * the split description view, and no sound buttons exist. onChallengeChanged installs the click
 * handler that collects choices from the description view and passes them to the activity.
 * onQuestionDisplayed shows the done button and shows or hides the sound buttons.
 */
package jp.co.renmeto.quiz_kit.challenge.html_mc;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.PlaySoundButton;
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;
import jp.co.renmeto.quiz_kit.view.FlashingButton;

/**
 * HTML形式での選択問題を表示するviewのviewHolderです。
 *
 */
public class DaimonHTMLMCQuestionViewHolder extends QuestionContentViewHolder {
    private Button doneButton;
    private PlaySoundButton startPlaySoundButton;
    private PlaySoundButton playSoundButton;
    /**
     * Chosen once in the constructor; it fixes the layout, whether sound buttons exist, and which
     * done button is used.
     */
    boolean split;

    public DaimonHTMLMCQuestionViewHolder(ChallengeActivity activity, boolean split) {
        super(activity,
                split?
                        R.layout.qk_challenge_daimon_html_mc_split_question_content:
                        R.layout.qk_challenge_daimon_html_mc_question_content,
                R.id.qk_challenge_question_description,
                -1);

        this.split = split;

        if (!split) {
            // Only the unsplit layout has sound buttons. In split mode both fields stay null,
            // which the null checks in onQuestionDisplayed rely on.
            startPlaySoundButton = (PlaySoundButton) getContainer().findViewById(R.id.qk_challenge_daimon_html_mc_question_start_play_sound);
            startPlaySoundButton.setmIsPlaySoundOneTime(true);
            playSoundButton = (PlaySoundButton) getContainer().findViewById(R.id.qk_challenge_question_play_sound);
        }

        setupDoneButton(activity);
    }

    @Override
    public void onChallengeChanged(Challenge challenge) {
        super.onChallengeChanged(challenge);

        // The button is disabled while collecting and re-enabled when the callback arrives, on
        // error as well.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In split mode this is the split subclass, whose collectUserChoices reads the
                // pager's pages instead of the description web view.
                DaimonHTMLMCQuestionDescriptionView descriptionView = ((DaimonHTMLMCQuestionDescriptionView) getDescriptionView());
                doneButton.setEnabled(false);
                descriptionView.collectUserChoices(new DaimonHTMLMCDescriptionWebView.UserChoicesCallback() {
                    @Override
                    public void onChoicesCollected(UserChoice[] userChoices, Exception error) {

                        doneButton.setEnabled(true);
                        // On error only a toast appears and nothing is submitted, so the user can
                        // tap again.
                        if (error != null) {
                            Toast.makeText(getActivity(), R.string.qk_challenge_daimon_html_mc_html_error, Toast.LENGTH_LONG).show();
                            return;
                        }
                        getActivity().answerWithChoices(userChoices);
                    }
                });
            }
        });
    }

    private void setupDoneButton(Context context) {
        // The split description view must already exist, since the new button is placed in its
        // container. The cast requires the split layout's description view to be a
        // DaimonHTMLMCSplitQuestionDescriptionView.
        if (split) {
            FlashingButton button = new FlashingButton(context);
            button.setText(R.string.qk_challenge_daimon_html_mc_split_done);
            button.setBackgroundResource(R.drawable.qk_challenge_daimon_html_mc_split_done_button_background);
            button.setTextColor(Color.WHITE);
            button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f);
            button.setTypeface(Typeface.DEFAULT_BOLD);
            ((DaimonHTMLMCSplitQuestionDescriptionView)getDescriptionView()).setDoneButton(button);

            doneButton = button;
        } else {
            doneButton = (Button)getContainer().findViewById(R.id.qk_challenge_daimon_html_mc_question_done);
        }
    }

    @Override
    public void onQuestionDisplayed(Question question) {
        // isSoundAvailable always returns true, so only question.hasSound decides whether the
        // sound buttons are shown; the done button is made visible either way.
        if (isSoundAvailable() && question.hasSound()) {
            if (startPlaySoundButton != null) {
                startPlaySoundButton.setQuestionForDescription(question);
            }

            if (playSoundButton != null) {
                playSoundButton.setQuestionForDescription(question);
            }
            doneButton.setVisibility(View.VISIBLE);

            if (startPlaySoundButton != null) {
                startPlaySoundButton.setVisibility(View.VISIBLE);
            }

            if (playSoundButton != null) {
                playSoundButton.setVisibility(View.VISIBLE);
            }
        } else {
            doneButton.setVisibility(View.VISIBLE);
            if (startPlaySoundButton != null) {
                startPlaySoundButton.setVisibility(View.GONE);
            }

            if (playSoundButton != null) {
                playSoundButton.setVisibility(View.GONE);
            }
        }
    }

    private boolean isSoundAvailable() {
        return true;
    }

}
