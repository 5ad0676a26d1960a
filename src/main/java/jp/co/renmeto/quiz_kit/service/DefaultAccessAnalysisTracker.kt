/*
 * Turns each tracking call into a content-type name and a comma-joined value string and hands both
 * to the abstract track, which subclasses implement to actually send the event. init must run
 * before handwriting recognition events can be sent, because only init reads the resource flag
 * that enables them. Page, alert and answer events are sent no matter what init did.
 */
package jp.co.renmeto.quiz_kit.service

import android.content.Context
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLevel
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice

/**
 * Default implementation for access analysis
 */
open abstract class DefaultAccessAnalysisTracker : AccessAnalysisTracker {
    /**
     * Stays false until init reads the resource, so trackTegakiRecognition sends nothing if init
     * was never called.
     */
    private var isTrackTegakiRecognition = false

    /**
     * Sends one event; every track call here ends up in it.
     */
    abstract fun track(contentType: String, value: String)


    override fun init(context:Context) {
        isTrackTegakiRecognition = context.getResources().getBoolean(R.bool.qk_access_analysis_tracker_is_track_tegaki_recogonition)
    }

    override fun trackAlertShow(pageName: String, param: String) {
        this.track(CONTENT_TYPE_ALERT_SHOW, pageName + "," + param)
    }

    override fun trackAnswer(userChoice: UserChoice) {
        val q = userChoice.getQuestion()
        val questionId = q.getID()
        val answerKind = userChoice.getAnswerKind()
        // The value is the question ID and the answer kind's int, joined by a comma. For example,
        // ID "q1" with a kind whose int value is 2 gives "q1,2".
        this.track(CONTENT_TYPE_ANSWER, questionId + "," + answerKind.getIntValue())
    }

    override fun trackPage(pageName: String, param: String) {
        this.track(CONTENT_TYPE_PAGE, pageName + "," + param)
    }

    override fun trackTegakiRecognition(
            question: Question, okng: Boolean, level: TegakiRecognitionLevel,
            candidateChars: Array<String>, strokeCount: Int, isShowAnswer: Boolean, batsuCount: Int) {
        if (isTrackTegakiRecognition) {
            val okngStr = if (okng) "ok" else "ng"
            val isShowAnswerStr = if (isShowAnswer) "true" else "false"
            // Fields in order are: ID, ok/ng, answer, level int, stroke count, true/false, batsu
            // count, then the candidate characters joined with no separator, so ["a","b"] becomes
            // "ab".
            this.track(TEGAKI_RECOGNITION, question.getID() + "," + okngStr + "," + question.getAnswer() +
                    "," + level.getIntValue() + "," + strokeCount + "," + isShowAnswerStr + "," + batsuCount +
                    "," + candidateChars.joinToString(""))
        }
    }


    /**
     * These strings are the first argument to track and tell the receiver how to read the value.
     */
    companion object {

        const val CONTENT_TYPE_PAGE = "page"
        const val CONTENT_TYPE_ALERT_SHOW = "alert_show"
        const val CONTENT_TYPE_ANSWER = "answer"
        const val TEGAKI_RECOGNITION = "tegaki_recognition"

    }
}
