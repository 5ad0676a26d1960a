/*
 * Drives the question screen of the HTML multiple-choice mode: a row of buttons, one per choice,
 * under the question description, plus an index label and an optional sound button. For each
 * displayed question the button row is grown as needed, surplus buttons are hidden, and each
 * visible button is bound to an MCUserChoice built from its position and either the same index or
 * a shuffled one. Clicks go straight to the activity's submitChoice. Once a choice is reported,
 * setChoicesEnabled(false) passes false to every holder until the next question passes true again.
 */
package jp.co.renmeto.quiz_kit.challenge.html_mc;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.PlaySoundImageButton;
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder;
import jp.co.renmeto.quiz_kit.challenge.QuestionIndexView;
import jp.co.renmeto.quiz_kit.challenge.mc.ChoiceHolder;
import jp.co.renmeto.quiz_kit.challenge.mc.ChoiceHolder.ChoiceClickListener;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.question.MCUserChoice;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;
import jp.co.renmeto.quiz_kit.service.ChallengeService;
import jp.co.renmeto.quiz_kit.util.U;

public class HtmlMcQuestionContent
extends QuestionContentViewHolder
implements ChoiceClickListener,
QuestionIndexView {
    /**
     * Holders only grow; buttons beyond the current question's choice count are hidden, not
     * removed.
     */
    private ArrayList<ChoiceHolder> choiceHolders = new ArrayList<>();
    /**
     * Choice count last laid out; buildShareText skips the visibility pass when it is unchanged,
     * and refresh resets only this many holders.
     */
    private int choiceCount = 0;
    /**
     * Permutation buffer reused across questions; reallocated only when the choice count changes.
     */
    private int[] shuffledIndices = new int[0];
    LinearLayout choiceContainer;
    private TextView indexText;
    private PlaySoundImageButton soundButton;

    public HtmlMcQuestionContent(ChallengeActivity activity) {
        super(activity, R.layout.qk_challenge_html_mc_question_content, R.id.qk_challenge_question_description, -1);
        this.getDescriptionView().setHasPlaySoundButton(false);
        this.choiceContainer = (LinearLayout)this.getContainer().findViewById(R.id.qk_challenge_question_user_input);
        this.indexText = (TextView)this.getContainer().findViewById(R.id.qk_challenge_question_index);
        // The sound button exists only when the challenge has a sound path, so soundButton stays
        // null otherwise and later uses check it.
        if (activity.getChallenge().hasSoundPath()) {
            this.soundButton = HtmlMcViews.createPlaySoundButton(this.getActivity());
            this.getContainer().addView(this.soundButton);
        }
    }

    private void resetIndices(int n) {
        this.shuffledIndices = new int[n];
        for (int i = 0; i < n; ++i) {
            this.shuffledIndices[i] = i;
        }
    }

    /**
     * Creates just enough new buttons to cover the choices: with 2 holders and 4 choices, count is
     * 2 and two buttons are added.
     */
    private void buildShareText(Question info) {
        String[] choices = info.getChoices();
        int padding = this.getActivity().getResources().getDimensionPixelSize(R.dimen.qk_challenge_question_html_mc_padding);
        int textSize = this.getActivity().getResources().getDimensionPixelSize(R.dimen.qk_challenge_question_html_mc_textSize);
        int textColor = ContextCompat.getColor(this.getActivity(), R.color.qk_theme_text_color);
        if (this.choiceHolders.size() < info.getChoices().length) {
            int count = choices.length - this.choiceHolders.size();
            for (int i = 0; i < count; ++i) {
                HtmlMcChoiceButton html3Button;
                Button button = new Button(this.choiceContainer.getContext());
                button.setBackgroundResource(R.drawable.qk_theme_tint_round_background);
                button.setTextSize(0, textSize);
                button.setTypeface(button.getTypeface(), 1);
                button.setPadding(0, 0, 0, 0);
                button.setTextColor(textColor);
                html3Button = new HtmlMcChoiceButton(button);
                html3Button.setClickListener(this);
                // -1 is MATCH_PARENT; weight 1.0 splits the row evenly among visible buttons.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1, 1.0f);
                // Outer edges get full padding and inner edges half, so adjacent buttons are one
                // padding apart: with padding 16 and three new buttons, left/right margins are
                // 16/8, 8/8, 8/16. i counts only the buttons added in this call.
                params.setMargins(i == 0 ? padding : padding / 2, padding, i == count - 1 ? padding : padding / 2, padding);
                this.choiceContainer.addView(html3Button.getView(), params);
                this.choiceHolders.add(html3Button);
            }
        }
        if (this.choiceCount != choices.length) {
            for (int i = 0; i < this.choiceHolders.size(); ++i) {
                // 8 is View.GONE, so hidden buttons take no space in the weighted row.
                this.choiceHolders.get(i).getView().setVisibility(i < info.getChoices().length ? View.VISIBLE : 8);
            }
            this.choiceCount = choices.length;
        }
    }

    @Override
    public void onChoose(MCUserChoice choice) {
        this.getActivity().submitChoice(choice);
    }

    @Override
    public void refresh() {
        for (int i = 0; i < this.choiceCount; ++i) {
            this.choiceHolders.get(i).reset();
        }
        super.refresh();
    }

    /**
     * Shuffles the same array in place on each call, so the returned array is shared and its
     * previous order is lost.
     */
    private int[] shuffledIndices(int count) {
        if (count != this.shuffledIndices.length) {
            this.resetIndices(count);
        }
        U.shuffleInts(this.shuffledIndices);
        return this.shuffledIndices;
    }

    public void setChoicesEnabled(boolean enabled) {
        for (ChoiceHolder holder : this.choiceHolders) {
            holder.setSelected(enabled);
        }
    }

    @Override
    public void onQuestionDisplayed(Question q) {
        if (this.soundButton != null) {
            this.soundButton.setQuestionForDescription(q);
        }
        // Must run before binding so choiceHolders has at least count entries.
        this.buildShareText(q);
        int count = q.getChoices().length;
        if (q.isRandomChoices()) {
            // Button i is built with i and shuffledIndices[i]: with 3 choices shuffled to {2,0,1},
            // the first button carries 2.
            int[] shuffledIndices = this.shuffledIndices(count);
            for (int i = 0; i < count; ++i) {
                int answerIndex = shuffledIndices[i];
                this.choiceHolders.get(i).setChoice(new MCUserChoice(q, i, answerIndex));
            }
        } else {
            for (int i = 0; i < count; ++i) {
                this.choiceHolders.get(i).setChoice(new MCUserChoice(q, i, i));
            }
        }
        this.setChoicesEnabled(true);
        super.onQuestionDisplayed(q);
    }

    @Override
    public void onUserChoice(ChallengeService service, UserChoice choice) {
        this.setChoicesEnabled(false);
    }

    @Override
    public Bitmap captureDescription() {
        // No bitmap of the description is produced for this mode.
        return null;
    }

    @Override
    public void update(Challenge challenge) {
        this.indexText.setText(QuizEnvironment.getInstance().getApplicationInformation().getAppType().getChallengeQuestionIndexString(this.indexText.getContext(), challenge));
    }

    @Override
    public QuestionIndexView getQuestionIndexView() {
        return this;
    }

}
