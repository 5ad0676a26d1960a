package jp.co.renmeto.quiz_kit.model.challenge.quiz

import android.content.Context
import jp.co.renmeto.quiz_kit.model.study.Subject

/**
 * Test quiz over a whole subject, using the subject's first category only as the owning category.
 */
class SubjectTestQuiz(context: Context, subject: Subject) :
    TestQuiz(context, subject, subject.firstQuizCategory)
