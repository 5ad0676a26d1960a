package jp.co.renmeto.quiz_kit.component.challenge.arcade.model

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.QuizCategoryParam

/**
 * The arcade mode of a category: all its questions in stages, with nothing kept between plays;
 * its cell shows how many questions the stages hold.
 */
class QuizCategoryArcade : QuizCategoryParam() {
    override fun getNameResID(): Int = R.string.qk_challenge_arcade_title

    override fun getScoreLabelNameResID(): Int = R.string.qk_challenge_arcade_questions_count

    /**
     * The score cell shows the category's question count, not a score.
     */
    override fun getScoreValueString(): String = quizCategory.questionsCount.toString()

    override fun getScoreTitleLabelNameResID(): Int = R.string.qk_empty

    override fun getScoreTitleValueString(): String = ""

    /**
     * Arcade keeps nothing between plays, so there is no record level to report and reset() has
     * nothing to clear.
     */
    override fun getRecordLevel(): Int = 0

    override fun getQuestionsCount(): Int = quizCategory.questionsCount

    override fun getChallengedQuestionsCount(): Int = quizCategory.challengedQuestionsCount

    override fun getClearedQuestionsCount(): Int = quizCategory.clearedQuestionsCount

    override fun getIntentSerialIDName(): String = ""

    override fun getLogName(): String = "quiz_category_arcade"

    override fun reset() {}

    companion object {
        /**
         * Saved inside QuizCategoryParams, so changing this makes earlier saved params fail to
         * load.
         */
        private const val serialVersionUID = 1L
    }
}
