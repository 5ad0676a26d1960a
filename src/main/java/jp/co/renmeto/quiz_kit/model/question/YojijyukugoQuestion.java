/*
 * A kanji-writing question whose furigana is the second description and whose explanation opens
 * with the description, each ● replaced by the answer in parentheses.
 */
package jp.co.renmeto.quiz_kit.model.question;

public class YojijyukugoQuestion extends KanjiKakiQuestion {
    @Override
    protected void initFurigana() {
        furigana          = getDescription2();
        furiganaLocation  = -1;
        furiganaLength    = furigana.length();
    }

    public YojijyukugoQuestion(String[] attributes) {
        super(attributes);

        // With description "a●c" and answer "b", the explanation begins "a(b)c" and a line
        // separator.
        mAnswerExplanation = String.format("%s%n%s", mDescription.replace("●", String.format("(%s)", mAnswer)), mAnswerExplanation);
    }
}
