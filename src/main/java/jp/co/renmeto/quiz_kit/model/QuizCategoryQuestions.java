/*
 * Defines the question source of a category and chooses a concrete implementation from the source
 * name. A name ending in "Generator" gives a ProgramQuizCategoryQuestions, and any other name
 * gives a CSVQuizCategoryQuestions. Lookup, random picks, counts and format flags are left to the
 * subclasses. The package-private reset, updateStatus and indexOf are reachable only from this
 * package, for example from QuizCategory.reset and updateStatus.
 */
package jp.co.renmeto.quiz_kit.model;

import android.content.Context;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalChallengeParam;
import jp.co.renmeto.quiz_kit.model.question.Question;

public abstract class QuizCategoryQuestions {
    QuizCategory mQuizCategory;

    public QuizCategoryQuestions(QuizCategory aQuizCategory) {
        mQuizCategory = aQuizCategory;
    }

    public static QuizCategoryQuestions createQuizCategoryQuestions(QuizCategory aQuizCategory, String fileName, Context context) throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        // The suffix test is case-sensitive: "MathGenerator" picks the program-based source, while
        // "questions.csv" or "mathgenerator" falls through to the CSV source.
        if (fileName.endsWith("Generator")) {
            return new ProgramQuizCategoryQuestions(aQuizCategory, fileName, context);
        }
        return new CSVQuizCategoryQuestions(aQuizCategory, fileName, context);
    }

    public abstract Question get(int index);

    public abstract Question getAtRandom();

    public abstract int getChallengedQuestionsCount();

    public abstract int getClearedQuestionsCount();

    public abstract Question getFirst();

    public abstract Question getLast();

    public abstract List<Question> getLoadedQuestions();

    public QuizCategory getQuizCategory() {
        return mQuizCategory;
    }

    public abstract int getQuestionsCount();

    public abstract List<Question> getRandomQuestions(int n);

    public abstract SurvivalChallengeParam getSurvivalChallengeParam();

    public abstract boolean hasAnswerExplanation();

    public abstract boolean hasSoundPath();

    abstract int indexOf(Question aQuestion);

    public abstract boolean is2Taku();

    public abstract boolean isMaruBatsu();

    abstract void reset();

    /**
     * Package-private and only for forcing a cleared count while debugging.
     */
    abstract void setClearedQuestionsCountForDebug(int aCount);

    abstract void updateStatus();

}
