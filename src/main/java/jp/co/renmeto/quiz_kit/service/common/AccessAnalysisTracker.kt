/*
 * Declares the event-tracking contract: init is called first with a Context, and then page,
 * screen, event, content and handwriting-recognition hits are reported through these calls, each
 * taking a Context except log.
 */
package jp.co.renmeto.quiz_kit.service.common

import android.content.Context
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.model.study.TegakiRecognitionLevel

/**
 * アクセス解析etc でのイベントトラックを行う
 */
interface AccessAnalysisTracker {

    // 初期化用
    fun init(context: Context)

    // イベント追跡
    // param1 イベント名
    // param2 イベントのパラメータ
    fun trackEvent(context: Context, eventName: String, param: String)

    // ページ表示
    fun trackPage(context: Context, pageName: String, param: String)

    // ページ表示 設問用
    fun trackPage(context: Context, pageName: String, userChoice: UserChoice)

    // ログを表示させたりとか
    fun log(message: String)

    fun tackContent(context: Context, contentType: String, itemId: String)
    fun tackCustomEvent(context: Context, eventName: String)
    fun trackScreenView(context: Context, screenName: String)

    /**
     * Reports one handwriting recognition attempt: the question, whether it was judged correct,
     * the recognition level, the candidate characters, the stroke count, whether the answer was
     * shown, and batsuCount.
     */
    fun trackTegakiRecognition(
        context: Context,
        question: Question,
        okng: Boolean,
        level: TegakiRecognitionLevel,
        candidateChars: List<String>,
        strokeCount: Int,
        isShowAnswer: Boolean,
        batsuCount: Int
    )
}
