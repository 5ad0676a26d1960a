package jp.co.renmeto.app_kit.resources

import android.content.Context

/**
 * Reads string arrays whose entries are records of "Key:Value" fields separated by tabs, e.g.
 * "QuizCategoryID:c1\tQuizID:q3".
 */
object ArrayResources {
    @JvmStatic
    fun loadMaps(context: Context, arrayResId: Int): List<Map<String, String>> =
        context.resources.getStringArray(arrayResId).map { entry ->
            entry.split("\t").filter { it.contains(":") }.associate { field ->
                val i = field.indexOf(':')
                field.substring(0, i).trim() to field.substring(i + 1).trim()
            }
        }
}
