/*
 * Keeps one shared list of seven recommended quizzes in object fields and saves it in default
 * SharedPreferences as JSON id pairs plus a timestamp. getTodaysRecommendedQuizzes calls
 * refreshRecommendedQuizzes first. That method uses the days since the last update to reload,
 * rotate or rebuild the list, and usually saves it again. New quizzes come from the uncleared
 * subject with the highest cleared ratio. When that gives nothing, they come from quizzes listed
 * in a resource array, taken in turn using an index stored in preferences.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.Context

import androidx.preference.PreferenceManager

import com.google.gson.Gson

import java.io.IOException
import java.util.Calendar
import java.util.Date

import jp.co.renmeto.app_kit.item
import jp.co.renmeto.app_kit.resources.ArrayResources
import jp.co.renmeto.quiz_kit.QuizEnvironment
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.Quiz
import jp.co.renmeto.quiz_kit.model.Subject
import jp.co.renmeto.quiz_kit.model.feature.FirebaseRemoteConfigFeature

import kotlin.math.abs

object TodaysRecommendedQuizFeature {

    /**
     * 前回おすすめ問題生成日時
     *
     * Date。未セット（初回）の場合はnullを格納。
     */
    private var lastUpdatedDate: Date? = null;

    /**
     * おすすめ問題。
     */
    private var recommendedQuizzes: List<Quiz> = emptyList();

    /**
     * 問題を取得する。
     * @return 問題。ただし、存在しない場合はnull。
     */
    private fun findQuiz(quizCategoryId: String, quizId: String): Quiz? {
        val env = QuizEnvironment.getInstance();
        val quizCategory = env.model.findQuizcategoryByID(quizCategoryId)
            ?: return null;
        // Returns null if either the category or the quiz is not in the model; loadSavedQuizzes
        // treats that null as invalid saved data.
        return quizCategory.quizzes.findQuizByID(quizId);
    }

    /**
     * 86,400,000 ms (one day), the unit in which elapsed time is measured.
     */
    private val DAY_MILLIS = 24 * 60 * 60 * 1000;

    /**
     * 前回おすすめ問題生成日時からの経過時間をDAY_MILLIS単位で求める。
     *
     * まだ一度も生成していない場合は0を戻す（つまり、ただちに生成するようにする）。
     */
    private fun daysSinceLastUpdate(context: Context): Int {
        // Reads the stored date from preferences only once per process. If the key is missing or
        // holds 0, the date becomes the current time, so the first call returns 0 days.
        if (lastUpdatedDate == null) {
            val lastTimeMillis = PreferenceManager.getDefaultSharedPreferences(context)
                .getLong(PK.LAST_UPDATED_DATE, 0);
            lastUpdatedDate = if (lastTimeMillis > 0) {
                Date(lastTimeMillis);
            } else {
                Calendar.getInstance().time;
            }
        }
        val before = lastUpdatedDate?.time ?: Calendar.getInstance().time.time;
        val after = Calendar.getInstance().time.time;
        // abs makes a clock moved backwards count as elapsed time too; 2.5 days gives 216,000,000 /
        // 86,400,000 = 2.
        val diffDays = abs(before - after) / DAY_MILLIS;
        return diffDays.toInt();
    }

    /**
     * 「良い問題」を1問を選び出す。
     *
     * リソースqk_feature_todays_recommended_quiz_primary_quiz_infosに
     * 指定された問題から順番に選ぶ。
     */
    private fun pickImportantQuiz(context: Context): Quiz {
        val infos = ArrayResources.loadMaps(context,
            R.array.qk_feature_todays_recommended_quiz_primary_quiz_infos);
        // An empty resource array, a missing or empty id, or an id not found in the model each
        // throws IOException instead of returning null.
        if (infos.isEmpty()) {
            throw IOException("You should specify qk_feature_todays_recommended_quiz_primary_quiz_infos");
        }
        // Reading the index also moves the stored index forward, so repeated calls go through the
        // array in order and wrap back to 0.
        val infoIndex = nextImportantQuizIndex(context, infos.count());
        val info = infos[infoIndex];
        val quizCategoryId = info["QuizCategoryID"] ?: "";
        val quizId = info["QuizID"] ?: "";
        if (quizCategoryId.isEmpty() || quizId.isEmpty()) {
            throw IOException("You should specify both QuizCategoryID and quizID for PrimaryQuizIDInfo");
        }
        val env = QuizEnvironment.getInstance();
        val quizCategory = env.model.findQuizcategoryByID(quizCategoryId) ?: throw IOException("Specified QuizCategory is NOT FOUND in model");
        val quiz = quizCategory.quizzes.findQuizByID(quizId) ?: throw IOException("Specified Quiz is NOT FOUND in model");
        return quiz;
    }

    /** [均等に出題するための] 次に出題する時「良い問題」のリソースインデックス */
    private val nextImportantQuizIndex: (Context, Int) -> Int = { context, count ->
        val prefs = PreferenceManager.getDefaultSharedPreferences(context);
        val currentIndexStored = prefs.getInt(PK.IMPORTANT_QUIZ_INFOS, 0);
        val nextIndex = currentIndexStored + 1;
        val nextIndexStored = if (nextIndex >= count) 0 else nextIndex;
        val editor = prefs?.edit();
        if (editor != null) {
            // With count 3: stored 0 returns 0 and stores 1; stored 2 returns 2 and stores 0,
            // because nextIndex 3 is at least count.
            editor.putInt(PK.IMPORTANT_QUIZ_INFOS, nextIndexStored);
            editor.apply(); // commitは同期的に、apply()は非同期で書き込むのでブロックを避けられる。
            // A stored index of count or more, left over from a longer array, returns 0 and also
            // stores 0, so index 0 is returned twice in a row.
            if (currentIndexStored < count) currentIndexStored else 0
        } else {
            0
        }
    }

    /** 保存されていた「おすすめ問題」を戻す。 */
    private fun loadSavedQuizzes(context: Context): List<Quiz> {
        // A missing or empty value means nothing was saved yet, and the caller then builds a new
        // list.
        val quizzesString = PreferenceManager.getDefaultSharedPreferences(context)
            .getString(PK.SAVED_QUIZZES, null) ?: return emptyList();
        if (quizzesString.isEmpty()) { return emptyList(); }
        val gson = Gson();
        // Decodes the JSON written by saveRecommendedQuizzes back into maps with QuizCategoryID
        // and QuizID keys.
        val savedQuizzes: List<Map<String, String>> = gson.fromJson(quizzesString, QuizInfoListTypeToken().type);
        if (savedQuizzes.isEmpty()) { return emptyList(); }
        val quizzes: MutableList<Quiz> = mutableListOf<Quiz>()
        for (savedQuiz in savedQuizzes) {
            // Any entry that lacks an id or is no longer in the model throws away the whole saved
            // list. A shorter list would fail the count-of-7 check in refresh anyway, which then
            // rebuilds all seven.
            val quizCategoryId = savedQuiz["QuizCategoryID"] ?: return emptyList();
            val quizId = savedQuiz["QuizID"] ?: return emptyList();
            val quiz = findQuiz(quizCategoryId, quizId) ?: return emptyList();
            quizzes.add(quiz);
        }
        return quizzes;
    }

    /** おすすめ問題の情報と更新日時を保存する。 */
    private fun saveRecommendedQuizzes(context: Context) {
        // Saves only a full list of seven, and only after daysSinceLastUpdate has set
        // lastUpdatedDate; otherwise nothing is written and the in-memory date stays as it was.
        if (recommendedQuizzes.count() != 7) { return; }
        if (lastUpdatedDate == null) { return; }
        val now = Calendar.getInstance().time;
        // The in-memory date and the stored date both become now, which starts the seven-day
        // window again.
        lastUpdatedDate = now;
        val savedInfos: MutableList<Map<String, String>> = mutableListOf();
        for (quiz in recommendedQuizzes) {
            val quizCategory = quiz.quizCategory;
            val info = mapOf(
                "QuizCategoryID" to quizCategory.id,
                "QuizID" to quiz.id
            );
            savedInfos.add(info);
        }
        val gson = Gson();
        val prefs = PreferenceManager.getDefaultSharedPreferences(context);
        val editor = prefs.edit();
        editor.putString(PK.SAVED_QUIZZES, gson.toJson(savedInfos));
        // putLong returns the same editor, so the quiz list and the timestamp go out together in
        // one apply.
        if (editor.putLong(PK.LAST_UPDATED_DATE, now.time) != null) {
            editor.apply(); // commitは同期的に、apply()は非同期で書き込むのでブロックを避けられる。
        }
    }

    /** おすすめ問題を更新する。 */
    private fun refreshRecommendedQuizzes(context: Context) {
        val numberOfElapsedDays = daysSinceLastUpdate(context);
        var shouldSaveTodaysRecommendedQuizzes = true;
        // Days 0 to 6 keep using the current set, loading it from preferences first if this
        // process has none in memory.
        if (numberOfElapsedDays < 7) {
            // おすすめ問題の出題期間内の場合
            if (recommendedQuizzes.isEmpty()) {
                // recommendedQuizzesが空のとき、内部に保存しておいた情報をもとに
                // 復元する。
                recommendedQuizzes = loadSavedQuizzes(context);
            }
            // On day 0 with a full list nothing changes and nothing is saved, so the timestamp
            // does not move.
            if (numberOfElapsedDays == 0) {
                if (recommendedQuizzes.count() != 7) {
                    // 最終更新直後だが、まだおすすめ問題が揃っていないのでつくる。
                    recommendedQuizzes = pickRecommendedQuizzes(context, 7);
                } else {
                    shouldSaveTodaysRecommendedQuizzes = false;
                }
            } else {
                // On days 1 to 6 with a full list, the quiz at index numberOfElapsedDays moves to
                // the front and six new ones follow; for example, on day 2 the old third quiz
                // becomes first. Saving then sets the timestamp to now, so later calls on the same
                // day see day 0 and keep this list.
                if (recommendedQuizzes.count() != 7) {
                    // recommendedQuizzesの内容がロードできていないのでつくる。
                    recommendedQuizzes = pickRecommendedQuizzes(context, 7);
                } else {
                    // numberOfElapsedDays番目のおすすめ問題を先頭に残し、
                    // 残り6問のおすすめ問題を新規生成する。
                    recommendedQuizzes =
                        listOf(recommendedQuizzes[numberOfElapsedDays]) +
                            pickRecommendedQuizzes(context, 6)
                }
            }
        } else {
            // おすすめ問題の更新からの経過が7以上の場合
            recommendedQuizzes = pickRecommendedQuizzes(context, 7);
        }
        // Every path except day 0 with a full list reaches this save, which resets lastUpdatedDate
        // to now.
        if (shouldSaveTodaysRecommendedQuizzes) {
            saveRecommendedQuizzes(context);
        }
    }

    /**
     * おすすめ問題機能のリソースベースの有効性。
     * 必ずリソースbool.qk_feature_todays_recommended_quiz_enabledの値が戻る。
     * @return リソースの値。
     */
    fun isEnabledInResources(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.qk_feature_todays_recommended_quiz_enabled);
    }

    /**
     * このフラグはFirebase Remote Configから与えられる"qk_feature_todays_recommended_enabled"による。
     * @return （リソースが有効である時）Firebaseでの機能フラグの値。
     */
    fun isEnabledInRemoteConfig(context: Context): Boolean {
        // A Remote Config value that is missing or not a Boolean returns false before the resource
        // flag is read.
        val remoteEnabled = (FirebaseRemoteConfigFeature.values["qk_feature_todays_recommended_enabled"] as? Boolean) ?: return false
        return isEnabledInResources(context) && remoteEnabled
    }

    /** 指定された個数ぶん「良い問題」を選び出す。 */
    private fun pickImportantQuizzes(context: Context, count: Int): List<Quiz> {
        // Each pick moves the stored index forward, so picks come from the array in order; with 3
        // entries, a start index of 0 and count 7 they use indices 0,1,2,0,1,2,0.
        return (1..count).map { pickImportantQuiz(context) };
    }

    /**
     * 未修了の科目のうち修了率が最も高い科目から、未修了カテゴリーの
     * 未修了問題をおすすめ問題として選び出す。
     * 条件を満たさない場合は「良い問題」で満たす。
     */
    private fun pickRecommendedQuizzes(context: Context, count: Int): List<Quiz> {
        val env = QuizEnvironment.getInstance();
        val subjects = env.model.subjects.filter {
            !it.isCleared;
        };

        // 未修了の科目が無い場合は「良い問題」で満たす。
        if (subjects.isEmpty()) {
            return pickImportantQuizzes(context, count);
        }

        // On equal clearedRatio the fold keeps acc, because compareTo >= 0, so the earliest
        // subject with the highest ratio wins.
        val maxClearedRatio = subjects.fold(subjects[0]) {
            acc: Subject, subject: Subject ->
            if (acc.clearedRatio.compareTo(subject.clearedRatio) >= 0) { acc; } else { subject; }
        };

        // 正解した問題が一つもない場合は「良い問題」で満たす。
        if (maxClearedRatio.clearedQuestionsCount == 0) {
            return pickImportantQuizzes(context, count);
        }

        // Null categories become an empty list, which leads to the fallback below.
        val quizCategories = maxClearedRatio.quizCategories ?: listOf();
        val uncleardQuizCategories = quizCategories.filter { quizCategory -> !quizCategory.isCleared };
        val randomizedQuizCategories = uncleardQuizCategories.shuffled();
        if (randomizedQuizCategories.isEmpty()) {
            return pickImportantQuizzes(context, count);
        } else {
            // Each slot takes a random uncleared loaded quiz from the category that item returns
            // for that slot index. Nothing rules out quizzes already picked, so the same quiz can
            // appear more than once.
            return (0 until count).map {
                val quizCategory = randomizedQuizCategories.item(it);
                val unansweredQuizzes = quizCategory.quizzes.loadedQuizzes.filter {
                    !it.isCleared;
                };
                if (unansweredQuizzes.isEmpty()) {
                    // 未修了の問題が無い場合は「良い問題」を出題する。
                    pickImportantQuiz(context);
                } else {
                    unansweredQuizzes.random();
                }
            }
        }
    }

    /**
     * おすすめ問題を必要に応じて更新してから取得する。
     * @return 更新後のおすすめ問題（7問）
     */
    fun getTodaysRecommendedQuizzes(context: Context): List<Quiz> {
        // IOException thrown by the fallback picks is not caught on this path and reaches the
        // caller. The list returned is the object's shared field.
        refreshRecommendedQuizzes(context);
        return recommendedQuizzes;
    }

    /** DefaultPreferencesKeys */
    private object PK {
        /**
         * LAST_UPDATED_DATE holds epoch milliseconds, SAVED_QUIZZES holds the JSON id list, and
         * IMPORTANT_QUIZ_INFOS holds the next rotation index.
         */
        const val LAST_UPDATED_DATE = "Application.Env.Feature.TodaysRecommendedQuiz.LastUpdatedDate";
        const val SAVED_QUIZZES = "Application.Env.Feature.TodaysRecommendedQuiz.RecommendedQuizInfos";
        const val IMPORTANT_QUIZ_INFOS = "Application.Env.Feature.TodaysRecommendedQuiz.PrimaryQuizInfos";
    }

}
