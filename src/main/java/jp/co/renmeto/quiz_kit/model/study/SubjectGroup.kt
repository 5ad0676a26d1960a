/*
 * Collects subjects into one study object, built either directly or from a CSV row whose fifth
 * column holds comma-separated subject IDs. Construction points each subject back at this group.
 * It also fixes maxScore and questionsCount as sums taken at that moment. Score, challenged and
 * cleared counts are summed again on every read, and reset cascades to each subject.
 */
package jp.co.renmeto.quiz_kit.model.study

import android.content.Context
import dismiss.field
import helpdialog.HelpDialogHelper
import jp.co.renmeto.quiz_kit.model.common.Model
import jp.co.renmeto.quiz_kit.model.question.Question

/**
 * 科グループ
 */
open class SubjectGroup(context: Context, id: String, name: String, description: String, imageName: String, subjects: List<Subject>): StudyObject(
        id,
        name,
        description,
        imageResIDFromImageName(context, imageName)
) {

    /**
     * Columns 0 to 3 give id, name, description and image name. A column 4 value of "a,b" leads to
     * two lookups, and any ID missing from the model throws IllegalStateException, so the whole
     * row fails.
     */
    constructor(context: Context, model: Model, csvArray: Array<String>): this(
            context,
        csvArray.field(0),
            csvArray.field(1),
            csvArray.field(2),
            csvArray.field(3),
            csvArray.field(CSV_SUBJECT_IDS_COL).split(",").map { id ->
                model.findSubjectByID(id) ?: throw IllegalStateException(String.format("Subject(%s) it not found in model.subjects", id))
            }
    )

    val subjects: List<Subject>

    override val intentSerialIDName get() = "jp.co.renmeto.quiz_kit.subject_group_id"

    override val challengedQuestionsCount: Int get() = subjects.sumBy { it.challengedQuestionsCount }
    override val clearedQuestionsCount: Int get() = subjects.sumBy { it.clearedQuestionsCount }

    override fun questionAtRandom(): Question {
        // One subject is picked with the generator from HelpDialogHelper, then it chooses the
        // question itself. An empty subject list makes random throw.
        return this.subjects.random(HelpDialogHelper.instance.random()).questionAtRandom()
    }

    override val logName get() = "subject_groups"

    override val maxScore: Int

    override val questionsCount: Int

    override val score: Int get() = subjects.sumBy { it.score }

    /**
     * Each subject is linked back to this group. Totals are summed once here, so later changes
     * in the subjects don't show in this group's maxScore or questionsCount.
     */
    init {
        this.subjects = subjects
        subjects.forEach {
            // A subject placed in several groups ends up pointing at whichever group was
            // constructed last.
            it.subjectGroup = this
        }
        this.maxScore = subjects.sumBy { it.maxScore }
        this.questionsCount = subjects.sumBy { it.questionsCount }
    }

    override fun reset() {
        // Resetting the group resets each of its subjects in list order.
        subjects.forEach {
            it.reset()
        }
    }

    companion object {

        // ()csv型のカラム(列)番号
        const val CSV_SUBJECT_IDS_COL = 4

    }

}
