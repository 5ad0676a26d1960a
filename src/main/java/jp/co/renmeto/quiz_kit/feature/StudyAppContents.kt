/*
 * Loads study content entries, each a url and a name separated by a tab, from a string array into
 * a shared list. A bool resource tells whether the feature is on.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.Context

import java.io.IOException

import jp.co.renmeto.quiz_kit.R

object StudyAppContents {
    val studyAppContents = arrayListOf<StudyAppContent>()

    @JvmStatic
    fun isStudyAppContentEnabled(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.qk_feature_study_app_study_content_enabled)
    }

    @Throws(IOException::class)
    fun loadStudyAppContents(context: Context) {
        // Each call appends, and a bad entry throws after the earlier entries were already added.
        for (content in context.resources.getStringArray(R.array.qk_feature_study_app_study_content_contents)) {
            studyAppContents.add(StudyAppContent.parse(content))
        }
    }

    data class StudyAppContent(val url: String, val name: String) {
        companion object StudyAppContentParser {
            @Throws(IOException::class)
            fun parse(fieldString: String): StudyAppContent {
                // The limit of 2 keeps later tabs in the name, so u<TAB>n<TAB>x gives name
                // n<TAB>x. A line without a tab throws.
                val splitFields = fieldString.split("\t".toRegex(), 2).toTypedArray()

                return if (splitFields.size != 2) {
                    throw IOException("couldn't get field data. label or field-value missing.")
                } else {
                    StudyAppContent(splitFields[0], splitFields[1])
                }
            }
        }
    }

}
