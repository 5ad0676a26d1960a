/*
 * Reports app events: init receives a Context, and each track method passes one event: a page or
 * alert shown with its name and parameter, a user's answer, or a tegaki recognition with its
 * outcome and counts.
 */
package jp.co.renmeto.quiz_kit.service

import android.content.Context
import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLevel
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice

/**
 * Access analysis, built by QuizApplication from R.string.qk_access_analysis_tracker_class_name.
 */
interface AccessAnalysisTracker {
    fun init(context: Context)

    fun trackPage(pageName: String, param: String)

    fun trackAlertShow(pageName: String, param: String)

    fun trackAnswer(userChoice: UserChoice)

    fun trackTegakiRecognition(question: Question, okng: Boolean, level: TegakiRecognitionLevel,
                               candidateChars: Array<String>, strokeCount: Int, isShowAnswer: Boolean, batsuCount: Int)
}
