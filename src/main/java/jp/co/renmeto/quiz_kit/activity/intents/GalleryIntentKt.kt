/*
 * Stores a quiz session's review state in an Intent and rebuilds it as a gallery data source.
 * putChallengeResult writes each user choice as two parallel int arrays (question serial IDs and
 * answer-kind int values), plus the session name and the current question. putQuizCategoryQuestion
 * instead writes a quiz category index and a question. readGalleryDataSource checks for the
 * category index first and otherwise rebuilds from the arrays, so writer and reader must agree on
 * every extra key.
 */
@file:JvmName("GalleryIntentKt")

package jp.co.renmeto.quiz_kit.activity.intents

import android.content.Context
import android.content.Intent
import jp.co.renmeto.quiz_kit.activity.intents.QuestionIntents.getQuestion
import jp.co.renmeto.quiz_kit.activity.intents.QuestionIntents.putQuestion
import jp.co.renmeto.quiz_kit.model.GalleryDataSource
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.QuizCategoryQuestionsGalleryDataSource
import jp.co.renmeto.quiz_kit.model.SelectedQuestionsGalleryDataSource
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.service.ChallengeService

/**
 * チャレンジのユーザーの解答と問題をIntentに保存します。
 */
fun putChallengeResult(context: Context?, intent: Intent, challengeService: ChallengeService, question: Question?): Intent {
    // Both arrays are sized from userChoices, so entry i of serialIds and entry i of answerKinds
    // always describe the same choice.
    val serialIds = IntArray(challengeService.challenge.userChoices.size)
    val answerKinds = IntArray(challengeService.challenge.userChoices.size)

    // ユーザーの解答を捕捉
    challengeService.challenge.userChoices.forEachIndexed { index, userChoice ->
        serialIds[index] = userChoice.question.serialID
        answerKinds[index] = userChoice.answerKind.intValue
    }

    // セッション名
    intent.putExtra("jp.co.renmeto.quiz_kit.title_name", challengeService.challenge.getName(context!!))

    // ユーザーの解答を外部化
    intent.putExtra("jp.co.renmeto.quiz_kit.qestion_serial_ids", serialIds)
    // The key is spelled "qestion" here and in readGalleryDataSource, and the two must match for
    // the arrays to be read back.
    intent.putExtra("jp.co.renmeto.quiz_kit.answer_kinds", answerKinds)

    // question must be non-null because !! throws a NullPointerException otherwise; putQuestion
    // adds the question's serial ID.
    return intent.putQuestion(question!!)
}

/**
 * Writes the same category key that readGalleryDataSource tests, so an Intent built here takes its
 * category branch.
 */
fun Intent.putQuizCategoryQuestion(quizCategory: QuizCategory, question: Question?): Intent {

    putExtra("jp.co.renmeto.quiz_kit.quiz_category_index", quizCategory.serialID)
    return putQuestion(question!!)
}

fun Intent.readGalleryDataSource(): GalleryDataSource {
    // インデックスを読み取り
    val quizCategoryIndex = getIntExtra("jp.co.renmeto.quiz_kit.quiz_category_index", -1)

    // -1 is returned only when the extra is absent. An Intent filled only by putChallengeResult
    // never has this key, so it falls through to the array branch.
    if (quizCategoryIndex != -1) {
        // 読み込んだクイズカテゴリ
        val quizCategory = getQuizCategory()
        return QuizCategoryQuestionsGalleryDataSource(quizCategory.questions, getQuestion())
    }

    // インテントからモデルを再構築
    val serialIds = getIntArrayExtra("jp.co.renmeto.quiz_kit.qestion_serial_ids")
    // The answer-kind array is required, and !! throws if it is missing. serialIds and titleName
    // are passed on even when null.
    val answerKinds = getIntArrayExtra("jp.co.renmeto.quiz_kit.answer_kinds")!!

    // 解答種類変換
    val answerKindsVals: Array<AnswerKind?> = answerKinds.map { answerKind -> AnswerKind.valueOf(answerKind) }.toTypedArray()

    // セッション名
    val titleName = getStringExtra("jp.co.renmeto.quiz_kit.title_name")

    return SelectedQuestionsGalleryDataSource(titleName, serialIds, answerKindsVals, getQuestion())
}
