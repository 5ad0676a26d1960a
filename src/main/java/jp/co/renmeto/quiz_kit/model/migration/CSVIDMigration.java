/*
 * Maps a quiz to its former CSV ID, for the quiz categories where a migration reports itself
 * valid.
 */
package jp.co.renmeto.quiz_kit.model.migration;

import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.QuizCategory;

public interface CSVIDMigration
{
    boolean isValidFor(QuizCategory quizCategory);

    String oldQuizID(Quiz quiz);
}
