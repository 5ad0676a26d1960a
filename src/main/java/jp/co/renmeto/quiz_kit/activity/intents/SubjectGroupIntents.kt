/*
 * Resolves a subject group from an Intent extra that holds its index into the QuizEnvironment
 * model.
 */
package jp.co.renmeto.quiz_kit.activity.intents

import android.content.Intent
import jp.co.renmeto.quiz_kit.QuizEnvironment
import jp.co.renmeto.quiz_kit.model.SubjectGroup

object SubjectGroupIntents {

    /**
     * 科目グループをインテントから復元します。
     */
    fun getSubjectGroup(intent: Intent): SubjectGroup {
        // If the extra is absent, this defaults to 0 and returns the first subject group.
        return QuizEnvironment.getInstance().model.subjectGroups[intent.getIntExtra("jp.co.renmeto.quiz_kit.subject_group_index", 0)]
    }

}
