/*
 * Implements every AccessAnalysisTracker member as an empty body. Callers can therefore run all
 * tracking calls, including init, without checks, and nothing is built, recorded or sent. Unlike
 * DefaultAccessAnalysisTracker, it reads no resources and forms no paths.
 */
package jp.co.renmeto.quiz_kit.service.common

import android.content.Context
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.model.study.TegakiRecognitionLevel

class NullAccessAnalysisTracker : AccessAnalysisTracker {
    override fun trackPage(context: Context, pageName: String, param: String) {
    }

    override fun trackPage(context: Context, pageName: String, userChoice: UserChoice) {
    }

    override fun init(context: Context) {

    }

    override fun log(message: String) {
    }

    override fun tackContent(
        context: Context,
        contentType: String,
        itemId: String
    ) {
    }

    override fun tackCustomEvent(context: Context, eventName: String) {
    }

    override fun trackEvent(context: Context, eventName: String, param: String) {
    }

    override fun trackScreenView(context: Context, screenName: String) {
    }

    override fun trackTegakiRecognition(
        context: Context,
        question: Question,
        okng: Boolean,
        level: TegakiRecognitionLevel,
        candidateChars: List<String>,
        strokeCount: Int,
        isShowAnswer: Boolean,
        batsuCount: Int
    ) {
    }

}
