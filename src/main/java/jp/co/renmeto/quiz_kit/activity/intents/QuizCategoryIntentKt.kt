/*
 * Stores a quiz category in an Intent as its serial ID and resolves it back through the
 * QuizEnvironment model's category list.
 */
@file:JvmName("QuizCategoryIntentKt")

package jp.co.renmeto.quiz_kit.activity.intents

import android.content.Intent
import jp.co.renmeto.quiz_kit.QuizEnvironment
import jp.co.renmeto.quiz_kit.model.QuizCategory

fun Intent.putQuizCategory(quizCategory: QuizCategory): Intent {
    return putExtra("jp.co.renmeto.quiz_kit.quiz_category_index", quizCategory.serialID)
}

/**
 * クイズカテゴリを復元します。
 */
fun Intent.getQuizCategory(): QuizCategory {
    // If the key is absent, index 0 is used, which gives the first category. The gallery intents
    // share this key.
    return QuizEnvironment.getInstance().model.quizCategories[getIntExtra("jp.co.renmeto.quiz_kit.quiz_category_index", 0)]
}
