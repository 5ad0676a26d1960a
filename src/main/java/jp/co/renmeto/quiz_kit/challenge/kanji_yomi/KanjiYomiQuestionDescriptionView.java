/*
 * Draws a question sentence on a canvas with one target word in red and underlined, and can draw
 * that word's answer in half-size text centered above it. setQuestion must run before drawing: it
 * picks the text size from the question category's type and derives the underline offset, and
 * drawContent reads both. drawContent splits the description into the text before the word, the
 * word and the text after it. It measures the three pieces with the same paint and centers their
 * combined width horizontally, then chooses baselines depending on whether a reading is shown.
 */
package jp.co.renmeto.quiz_kit.challenge.kanji_yomi;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;

import jp.co.renmeto.app_kit.AppKitUtils;
import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.CanvasQuestionView;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.util.TextMetrics;
import jp.co.renmeto.quiz_kit.util.TextSpan;
import jp.co.renmeto.quiz_kit.util.U;

public class KanjiYomiQuestionDescriptionView extends CanvasQuestionView {
	Paint questionPaint = new Paint();
	Paint answerPaint = new Paint();
	Paint underlinePaint = new Paint();
	/**
	 * Distance from the baseline down to the underline, recomputed in setQuestion as a sixth of
	 * the text size.
	 */
	private int underlineOffset = 0;
	private int wordTextSize = 0;
	private int descriptionTextSize = 0;
	private int descriptionLargeTextSize = 0;
	/**
	 * Question text size in pixels chosen per question in setQuestion; the reading paint uses half
	 * of it.
	 */
	private int textSize = 0;

	public KanjiYomiQuestionDescriptionView(Context context, AttributeSet attrs) {
		super(context, attrs);

		Resources res = context.getResources();
		// The three candidate sizes are read once here; setQuestion picks one of them for each
		// question.
		wordTextSize = res.getDimensionPixelSize(R.dimen.qk_kanji_yomi_question_type_word_textSize);
		descriptionTextSize = res.getDimensionPixelSize(R.dimen.qk_kanji_yomi_question_type_description_textSize);
		descriptionLargeTextSize = res.getDimensionPixelSize(R.dimen.qk_kanji_yomi_question_type_description_l_textSize);

		questionPaint.setColor(Color.BLACK);
		answerPaint.setColor(Color.BLACK);
		// The challenge typeface, when configured, applies to the question and reading paints but
		// not to the underline paint.
		if (QuizEnvironment.getInstance().getApplicationInformation().getChallengeTextTypeFace() != null) {
			questionPaint.setTypeface(QuizEnvironment.getInstance().getApplicationInformation().getChallengeTextTypeFace());
			answerPaint.setTypeface(QuizEnvironment.getInstance().getApplicationInformation().getChallengeTextTypeFace());
		}
		underlinePaint.setColor(Color.RED);
		underlinePaint.setStyle(Style.STROKE);
		underlinePaint.setStrokeWidth((int) Math.floor(U.UI.dpToPxFloat(1.33f)));
	}

	@Override
	public void drawContent(Canvas canvas, boolean answering) {
		Question question = getQuestion();

		// The highlighted word is description2 when it is non-empty; otherwise the whole
		// description is highlighted.
		String word = AppKitUtils.isNotEmpty(question.getDescription2()) ? question.getDescription2() : question.getDescription();
		TextSpan span = U.findSpan(question.getDescription(), word);
		// When the span start is -1, nothing is drawn at all, not even the surrounding text.
		if (span.start == -1) {
			return;
		}
		// An empty answer text changes both the vertical layout below and whether the reading is
		// drawn at the end.
		String answerText = isShowAnswer() ? getQuestion().getAnswer() : "";

		questionPaint.setTextSize(textSize);
		answerPaint.setTextSize(textSize / 2);
		TextMetrics answerMetrics = new TextMetrics(answerPaint, answerText);
		TextMetrics descriptionMetrics = new TextMetrics(questionPaint, question.getDescription());

		// h2 is the baseline of the question text, h3 the baseline of the reading drawn above it
		int h2;
		int h3;
		if (AppKitUtils.isNotEmpty(answerText)) {
			h2 = (this.getHeight() + descriptionMetrics.ascent + answerMetrics.ascent) / 2 - descriptionMetrics.ascent / 8;
			h3 = h2 - descriptionMetrics.ascent + answerMetrics.ascent / 5;
		}
		else {
			// Without a reading, h3 is the top of a vertically centered text block: a height of
			// 100 and a metrics height of 40 give 30, and h2 adds the ascent to that.
			h3 = (this.getHeight() - descriptionMetrics.height) / 2;
			h2 = descriptionMetrics.ascent + h3;
		}

		String w1 = span.start > 0 ? question.getDescription().substring(0, span.start) : "";
		// The text after the word begins at start + length, so it skips the highlighted word.
		String w3 = span.start < question.getDescription().length() - 1 ? question.getDescription().substring(span.start + span.length, question.getDescription().length()) : "";
		float w1w = questionPaint.measureText(w1);
		float w2w = questionPaint.measureText(word);
		float w3w = questionPaint.measureText(w3);
		float totalw = w1w + w2w + w3w;
		// Centering example: a view width of 300 and pieces 50, 40 and 70 wide give a total of
		// 160. The before piece then starts at 70, the word at 120 and the after piece at 160.
		float w1Left = (this.getWidth() - totalw) / 2;
		float w2Left = w1Left + w1w;
		float w3Left = w2Left + w2w;

		canvas.drawText(w1, w1Left, h2, questionPaint);

		// The shared paint turns red only for the word and goes back to black afterward, so the
		// after piece and later frames draw in black.
		questionPaint.setColor(Color.RED);
		canvas.drawText(word, w2Left, h2, questionPaint);
		// The underline spans exactly the word's measured width, at underlineOffset below the
		// question baseline.
		canvas.drawLine(w2Left, h2 + underlineOffset, w3Left, h2 + underlineOffset, underlinePaint);
		questionPaint.setColor(Color.BLACK);

		canvas.drawText(w3, w3Left, h2, questionPaint);

		if (AppKitUtils.isNotEmpty(answerText)) {
			// The reading is centered over the word: a word 40 wide and a reading 30 wide put the
			// reading 5 pixels to the right of the word's left edge.
			canvas.drawText(answerText, w2Left + (w2w - answerMetrics.width) / 2, h3, answerPaint);
		}
	}

	@Override
	public void setQuestion(Question question) {
		super.setQuestion(question);

		// WORD and DESCRIPTION each have their own size; every other question type uses the large
		// description size.
		switch (question.getQuizCategory().getQuestionType()) {
		case WORD:
			textSize = wordTextSize;
			break;
		case DESCRIPTION:
			textSize = descriptionTextSize;
			break;
		default:
			textSize = descriptionLargeTextSize;
		}

		textSize = U.UI.shrinkIfSmall(textSize);
		// A text size of 48 gives an underline offset of 8.
		underlineOffset = textSize / 6;
	}
}
