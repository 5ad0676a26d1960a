/*
 * Placeholder quiz. The public constructor gives a fixed ID and name, an empty description, zero
 * answers to clear and an empty, unmodifiable question list, so its question counts, scores and
 * maximum score all come out as zero. The two private constructors only forward CSV data to the
 * matching Quiz constructors.
 */
package jp.co.renmeto.quiz_kit.model;

import android.content.res.Resources;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;

import jp.co.renmeto.quiz_kit.model.question.Question;

public class NullQuiz extends Quiz {
    public NullQuiz(final QuizCategory quizCategory) {

        super(quizCategory);
        setAnswerCount(0);
        setID("NULL_QUIZ_ID");
        setName("NULL_QUIZ");
        setDescription("");
        // Iterating the empty list links no question to this quiz.
        setQuestions(Collections.<Question>emptyList());

        setAnswerCount(0);
    }

    private NullQuiz(final QuizCategory quizCategory, final String[] newRow) {
        super(quizCategory, newRow);
    }

    private <Q extends Question> NullQuiz(
            final QuizCategory quizCategory,
            final String[] newQuizRow,
            final Object messageObj,
            final Resources resources,
            final Constructor<?> constructor) throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        super(quizCategory, newQuizRow, messageObj, resources, constructor);
    }
}
