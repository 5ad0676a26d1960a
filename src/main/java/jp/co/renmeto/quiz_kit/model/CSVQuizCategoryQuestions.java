/*
 * Loads one category's questions from a raw CSV resource named "<categoryId>_questions" and turns
 * each row into the Question subclass named by the type string, using reflection. The loaded
 * questions are numbered in file order and indexed by id. Category-wide flags such as sound,
 * true/false and two-choice are copied from the first question only. The cleared and challenged
 * counts are not live: updateStatus() recounts them from each question's state, and reset() zeroes
 * them along with every question.
 */
package jp.co.renmeto.quiz_kit.model;

import android.content.Context;
import android.content.res.Resources;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import jp.co.renmeto.app_kit.AppKitUtils;
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalChallengeParam;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.util.CsvLoader;
import jp.co.renmeto.quiz_kit.util.CsvRowFactory;
import jp.co.renmeto.quiz_kit.util.U;

public
class CSVQuizCategoryQuestions
  extends QuizCategoryQuestions
{
  /**
   * CSV order is kept, so each question's serial id equals its index here.
   */
  List<Question> mQuestions;

  boolean mHasSoundPath;
  boolean mIsMaruBatsu;
  boolean mIs2Taku;
  boolean mhasAnswerExplanation;

  /**
   * These counts reflect question state only as of the last updateStatus() or reset() call.
   */
  private int mClearedQuestionsCount;
  private int mChallengedQuestionsCount;

  /**
   * Ids map to questions; if two rows share an id, the later row replaces the earlier in the map,
   * while both stay in the list.
   */
  HashMap<String, Question> mQuestionsMap;

  /**
   * A questionType of "Choice" resolves to jp.co.renmeto.quiz_kit.model.question.ChoiceQuestion,
   * which must have a public constructor taking String[]. Reflection and CSV failures pass
   * straight out to the caller.
   */
  public
  CSVQuizCategoryQuestions(QuizCategory quizCategory, String questionType, Context context)
         throws
           IOException,
           ClassNotFoundException,
           IllegalAccessException,
           InstantiationException,
           NoSuchMethodException,
           InvocationTargetException
  {
    super(quizCategory);

    // The Question subclass is looked up by name and built from each CSV row
    final Constructor questionConstructor = Class.forName(String.format(
      "jp.co.renmeto.quiz_kit.model.question.%sQuestion",
      questionType
    )).getConstructor(
      new Class[]{ String[].class }
    );

    mQuestions = CsvLoader.loadCsvList(
      U.UI.rawResources,
      context.getResources(),
      U.UI.getResourceId(
        U.UI.rawResources,
        String.format("%s_questions", getQuizCategory().getID())
      ),
      (CsvRowFactory<Question>) (row, converter, resources) -> {
        // The row is wrapped in an Object[] so it reaches the constructor as one String[] argument
        // rather than being spread into separate arguments.
        return (Question) questionConstructor.newInstance(new Object[]{ row });
      }
    );

    this.mQuestionsMap = new HashMap<>(mQuestions.size());
    // Serial ids start at 0.
    int srealID = 0;
    for (Question question : mQuestions) {
      question.setSerialID(srealID++);
      question.setQuizCategory(quizCategory);
      this.mQuestionsMap.put(question.getID(), question);
    }
    // An empty CSV makes get(0) throw here, so every category needs at least one row.
    updateQuestionProperty(
      mQuestions.get(0)
    );

  }

  private
  void updateQuestionProperty(Question q)
  {
    this.mHasSoundPath = q.hasSound();
    this.mIsMaruBatsu  = q.isMarubatu();
    this.mIs2Taku      = q.is2Taku();
    this.mhasAnswerExplanation = AppKitUtils.isNotEmpty(q.getAnswerExplanation());
  }

  @Override
  public
  Question get(int i)
  {
    return this.mQuestions.get(i);
  }

  @Override
  public
  Question getAtRandom()
  {
    // The pick is drawn from all loaded questions, whether or not they are cleared.
    return AppKitUtils.getRandom(this.mQuestions);
  }

  @Override
  public
  int getChallengedQuestionsCount()
  {
    return this.mChallengedQuestionsCount;
  }

  @Override
  public
  int getClearedQuestionsCount()
  {
    return this.mClearedQuestionsCount;
  }

  @Override
  public
  Question getFirst()
  {
    return this.mQuestions.get(0);
  }

  @Override
  public
  Question getLast()
  {
    // Like getFirst(), this throws on an empty list.
    return this.mQuestions.get(this.mQuestions.size() - 1);
  }

  @Override
  public
  List<Question> getLoadedQuestions()
  {
    return this.mQuestions;
  }

  @Override
  public
  SurvivalChallengeParam getSurvivalChallengeParam()
  {
    // CSV categories carry no survival parameters, so callers get null.
    return null;
  }

  public
  List<Question> getQuestions()
  {
    return this.mQuestions;
  }

  @Override
  public
  int getQuestionsCount()
  {
    return this.mQuestions.size();
  }

  @Override
  public
  List<Question>
  getRandomQuestions(int count)
  {
    long curTime = System.nanoTime();

    ArrayList<Question> questions = new ArrayList<>(mQuestions);
    // A copy is shuffled, leaving mQuestions and its serial order untouched; the seed comes from
    // the nanosecond clock.
    Collections.shuffle(questions, new Random(curTime));
    int size = questions.size();
    if (size >= count) {
      // The sublist is a view of the local shuffled copy, not of mQuestions.
      return questions.subList(0, count);
    } else {
      // Not enough questions: pad by repeating the shuffled ones
      List<Question> result = new ArrayList<>(count);
      result.addAll(questions);
      // With 3 shuffled questions a, b, c and count 7, the loop adds 4 more taken at i%3 = 0, 1,
      // 2, 0, giving a b c a b c a.
      for (int i = 0 ; i < count-questions.size() ; i++) {
        result.add(
          questions.get(i%questions.size())
        );
      }
      return result;
    }
  }

  @Override
  public
  boolean hasAnswerExplanation()
  {
    return this.mhasAnswerExplanation;
  }

  @Override
  public
  boolean hasSoundPath()
  {
    return this.mHasSoundPath;
  }

  @Override
  int indexOf(Question question)
  {
    // The lookup uses Question.equals and returns -1 when the question is absent.
    return this.mQuestions.indexOf(question);
  }

  @Override
  public
  boolean is2Taku()
  {
    return this.mIs2Taku;
  }

  @Override
  public
  boolean isMaruBatsu()
  {
    return this.mIsMaruBatsu;
  }

  @Override
  void reset()
  {
    this.mChallengedQuestionsCount = 0;
    this.mClearedQuestionsCount    = 0;
    for (Question q : this.mQuestions) {
      q.reset();
    }
  }

  @Override
  void
  setClearedQuestionsCountForDebug(int count)
  {
    // The value set here lasts only until the next updateStatus() or reset() recomputes it.
    this.mClearedQuestionsCount = count;
  }

  @Override
  public
  void updateStatus()
  {
    this.mClearedQuestionsCount    = 0;
    this.mChallengedQuestionsCount = 0;
    // A question can be counted in both totals when it is both cleared and challenged.
    for (Question q : this.mQuestions) {
      if (q.isCleared()) {
        this.mClearedQuestionsCount += 1;
      }
      if (q.isChallenged()) {
        this.mChallengedQuestionsCount += 1;
      }
    }
  }
}
