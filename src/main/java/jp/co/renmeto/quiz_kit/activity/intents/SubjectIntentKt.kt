/*
 * Stores a subject in an Intent as its serial ID and rebuilds it from the QuizEnvironment model's
 * subject list.
 */
@file:JvmName("SubjectIntentKt")

package jp.co.renmeto.quiz_kit.activity.intents

import android.content.Intent
import jp.co.renmeto.quiz_kit.QuizEnvironment
import jp.co.renmeto.quiz_kit.model.Subject

fun Intent.putSubject(subject: Subject): Intent {
    return putExtra("jp.co.renmeto.quiz_kit.subject_index", subject.serialID)
}

/**
 * 教科をインテントから復元します。
 */
fun Intent.getSubject(): Subject {
    // A missing extra gives index 0, so the first subject is returned.
    return QuizEnvironment.getInstance().model.subjects[getIntExtra("jp.co.renmeto.quiz_kit.subject_index", 0)]
}
