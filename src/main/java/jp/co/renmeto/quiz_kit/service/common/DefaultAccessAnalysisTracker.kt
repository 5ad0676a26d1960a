/*
 * Builds tracking paths on top of a single trackScreenView hook, which subclasses override. Page
 * views become slash-separated paths, generic events become screen views under events/, and
 * handwriting recognition results become one comma-joined event. That event is sent only if init
 * has read the enabling boolean resource. The class is abstract because tackCustomEvent is left
 * for subclasses.
 */
package jp.co.renmeto.quiz_kit.service.common

import android.content.Context
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.MCQuestion
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.model.study.TegakiRecognitionLevel

abstract class DefaultAccessAnalysisTracker :  AccessAnalysisTracker {
    override fun trackPage(context: Context, pageName: String, param: String) {
        // 必ず / 区切りで区別する

        // pageName/param
        val pname = if(param.isNotBlank()) "$pageName/$param" else pageName
        // A blank param gives just the page name. For example, ("study", "3") becomes "study/3"
        // and ("study", " ") becomes "study".
        trackScreenView(context,pname)
    }

    override fun trackPage(context: Context, pageName: String, userChoice: UserChoice) {
        // 設問情報を追加
        val t = if (userChoice.question.isChallenged) "1~" else "0"
        // Sends two screen views for every answer, and a third for multiple-choice questions. For
        // question 12 not yet challenged, the paths look like "page/questions/12/0/status/…" and
        // "page/questions/12/0/answered".
        trackScreenView(context,"$pageName/questions/${userChoice.question.id}/$t/status/${userChoice.answerKind.romajiValue}")
        trackScreenView(context,"$pageName/questions/${userChoice.question.id}/$t/answered")

        if (userChoice.question is MCQuestion) {
            trackScreenView(context,"$pageName/questions/${userChoice.question.id}/$t/input/${userChoice.userInput}")
        }
    }
    override fun init(context: Context) {
        // The value read here controls only trackTegakiRecognition; before init runs it stays
        // false and those events are dropped.
        isTrackTegakiRecognition = context.resources.getBoolean(R.bool.qk_access_analysis_tracker_is_track_tegaki_recogonition)
    }

    override fun log(message: String) {
    }

    override fun tackContent(context: Context, contentType: String, itemId: String) {
    }

    override fun trackEvent(context: Context, eventName: String, param: String) {
        // Events are sent as screen views, so an event named x with param y becomes the path
        // "events/x/y".
        trackScreenView(context,"events/$eventName/$param")
    }

    override fun trackScreenView(context: Context, screenName: String) {
    }

    private var isTrackTegakiRecognition: Boolean = false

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
        // Candidate characters are joined with no separator and all other fields with commas. For
        // question 7, correct, answer "A", stroke count 10, answer not shown and batsuCount 0, the
        // param starts "7,ok,A," and continues with the level value.
        if (!isTrackTegakiRecognition) {
            return
        }
        // eventName tegaki_recognition は変えないで♪
        // qid,{ok,ng},answer,level,strokeCount,{true,false},batsuカウント,候補文字
        // - 1,ok,A,100,10,true,0,AB
        // - 100,ng,B,20,8,false,2,CD
        trackEvent(context, "tegaki_recognition", arrayOf(
            question.id.toString(),
            if (okng) "ok" else "ng",
            question.answer,
            level.intValue,
            strokeCount,
            if(isShowAnswer) "true" else "false",
            batsuCount,
            candidateChars.joinToString("")
        ).joinToString(","))
    }
}
