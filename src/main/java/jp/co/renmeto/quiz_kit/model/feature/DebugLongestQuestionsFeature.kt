/*
 * Debug feature that is on only when a JSON asset exists and that loads it into a list of named
 * groups of question paths. Callers check enabled before calling loadLongestQuestions.
 */
package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context

import util.Navigator

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

import org.json.JSONArray
import org.json.JSONException

import ui.ButtonChoiceViewHolder

object DebugLongestQuestionsFeature {

    private const val META_DATA_PATH = "data_meta"
    private const val LONGEST_QUESTIONS_JSON_FILENAME = "longest_questions.json"
    private const val LONGEST_QUESTIONS_JSON_PATH = "$META_DATA_PATH/$LONGEST_QUESTIONS_JSON_FILENAME"

    @Throws(IOException::class)
    fun enabled(context: Context) : Boolean {
        // Looks for longest_questions.json under the data_meta asset folder.
        return Navigator.existsAsset(context, META_DATA_PATH, LONGEST_QUESTIONS_JSON_FILENAME)
    }

    fun loadLongestQuestions(context: Context) : List<LongestQuestionsInfo> {
        // An IOException from opening or reading the asset is not caught here and goes to the
        // caller.
        val inputStream = context.resources.assets.open(LONGEST_QUESTIONS_JSON_PATH)
        val jsonString = BufferedReader(InputStreamReader(inputStream)).readText()

        val result = ArrayList<LongestQuestionsInfo>()

        // Expected form is an array of objects with "name" and a "question_paths" string array:
        // for example, [{"name":"A","question_paths":["x","y"]}] gives one LongestQuestionsInfo
        // with name A and paths x, y.
        try {
            val jsonArray = JSONArray(jsonString)
            for (i in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(i)
                val name = jsonObject.getString("name")
                val questionPathsArray = jsonObject.getJSONArray("question_paths")
                val questionPaths = ArrayList<String>()
                for (j in 0 until questionPathsArray.length()) {
                    val path = questionPathsArray.getString(j)
                    questionPaths.add(path)
                }

                result.add(
                    LongestQuestionsInfo(
                        name = name,
                        questionsPaths = questionPaths
                    )
                )
            }
        } catch (e: JSONException) {
            ButtonChoiceViewHolder.showMessage(
                context,
                "$LONGEST_QUESTIONS_JSON_FILENAME has wrong data(%s)",
                e.localizedMessage ?: ""
            )
            e.printStackTrace()
        }

        return result
    }
}
