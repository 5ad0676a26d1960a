/*
 * Makes a test quiz over a whole subject, filed under the subject's first quiz category.
 */
package jp.co.renmeto.quiz_kit.component.challenge.quiz.model

import android.content.Context
import jp.co.renmeto.quiz_kit.model.Subject

class SubjectTestQuiz(subject: Subject, context: Context) :
    TestQuiz(context, subject, subject.firstQuizCategory)
