package jp.co.renmeto.quiz_kit.model;

import android.content.Context;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

/**
 * Questions made by a generator program, named by CSV column 5 ending in "Generator". The app
 * ships no question generator, so a category naming one fails to load, as a bad class name does.
 */
class ProgramQuizCategoryQuestions extends CSVQuizCategoryQuestions {
    ProgramQuizCategoryQuestions(QuizCategory aQuizCategory, String generatorName, Context context) throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        // noGenerator always throws, so the super constructor never runs and construction always
        // ends in ClassNotFoundException.
        super(aQuizCategory, noGenerator(generatorName), context);
    }

    /**
     * Declared to return a String only so its call can stand as the constructor argument.
     */
    private static String noGenerator(String generatorName) throws ClassNotFoundException {
        throw new ClassNotFoundException("no question generator: " + generatorName);
    }
}
