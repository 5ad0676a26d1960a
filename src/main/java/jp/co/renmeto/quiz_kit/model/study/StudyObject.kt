/*
 * Base for study units such as subjects and categories, holding the ID, name, description,
 * optional image and style. It derives progress figures from three abstract counts: total,
 * challenged and cleared questions. Subclasses supply those counts, scores, a random question and
 * reset.
 */
package jp.co.renmeto.quiz_kit.model.study

import android.content.Context
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.style.QKStyle
import util.AudioPathResolver

@Suppress("MaxLineLength")
abstract class StudyObject(val id: String, open val name: String, val description: String, open val imageResID: Int = 0)
{
    companion object {
        /**
         * Column positions shared by subclasses that read their fields from CSV rows.
         */
        const val CSV_COL_ID = 0
        const val CSV_COL_NAME = 1
        const val CSV_COL_DESCRIPTION = 2
        const val CSV_COL_IMAGE_NAME = 3

        /**
         * An empty name gives 0, which hasImage reads as no image; any other name is resolved
         * through AudioPathResolver, with qk_kari as the fallback drawable.
         */
        fun imageResIDFromImageName(context: Context, imageName: String): Int {
            return when {
                imageName.length > 0 ->
                    AudioPathResolver.instance.imageResId(context, imageName, R.drawable.qk_kari)
                else//    無指定の場合
                    -> 0
            }
        }
    }
    open var qkStyle: QKStyle? = null

    val hasImage
        get () :Boolean {
            return imageResID != 0
        }

    val clearedRatio
        get () :Float {
            // Float division, so 3 cleared of 12 gives 0.25, and a count of 0 gives NaN rather
            // than throwing.
            return clearedQuestionsCount.toFloat() /questionsCount
        }

    abstract val questionsCount: Int
    val unchallengedQuestionsCount
        get () :Int {
            return questionsCount - challengedQuestionsCount
        }
    abstract val challengedQuestionsCount: Int
    abstract val clearedQuestionsCount: Int
    open val unclearedQuestionsCount
        get () :Int {
            return questionsCount - clearedQuestionsCount
        }

    open val shortName
        get() :String { return name }
    open val isCleared
        get() :Boolean {
            // Uses <= 0 so a cleared count above the total still counts as cleared.
            return unclearedQuestionsCount <= 0
        }

    val isFinished
        get () :Boolean {
            // True only when the challenged count equals the total exactly.
            return unchallengedQuestionsCount == 0
        }

    abstract fun questionAtRandom(): Question
    abstract fun reset()

    abstract val score: Int
    abstract val maxScore: Int

    open val intentSerialIDName: String = ""

    abstract val logName : String
}
