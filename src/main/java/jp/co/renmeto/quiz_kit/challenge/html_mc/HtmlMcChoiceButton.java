/*
 * Adapts a plain Button to the ChoiceHolder contract for the HTML multiple-choice screen, using
 * each bound choice's description as the label; reset does nothing because the label is replaced
 * on every bind.
 */
package jp.co.renmeto.quiz_kit.challenge.html_mc;

import android.widget.Button;

import jp.co.renmeto.quiz_kit.challenge.mc.ChoiceHolder;
import jp.co.renmeto.quiz_kit.model.question.MCUserChoice;

public class HtmlMcChoiceButton
extends ChoiceHolder<Button>
{

    public HtmlMcChoiceButton(Button button) {
        super(button);
    }

    @Override
    public void reset() {
    }

    @Override
    protected void bindChoice(MCUserChoice choice) {
        Button button = this.getView();
        button.setText(choice.getDescription());
    }
}
