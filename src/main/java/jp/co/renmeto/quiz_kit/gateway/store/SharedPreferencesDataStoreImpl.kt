/*
 * Persists category scores as one JSON string in a private SharedPreferences file named from the
 * bundle ID. saveScores turns each CategoryScore into a map of strings and writes the list;
 * loadScores reads the JSON back into maps and parses the numbers. Construction seeds an empty
 * list first, which the reads rely on.
 */
package jp.co.renmeto.quiz_kit.gateway.store

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import app.AppSettingsHolder

import score.CategoryScore
import score.ScoreStore

class SharedPreferencesDataStoreImpl(private val context: Context) : ScoreStore {

    private val prefsName = AppSettingsHolder.settings().bundleID + "_pref"

    val preferences: SharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

    class ScoresTypeToken : TypeToken<ArrayList<Map<String,String>>>()

    enum class Key(val value: String) {
        Scores("quiz_category_survival.scores")
    }

    /**
     * Writes "[]" only when the key is absent, so getRawValue's !! does not fail on a first load
     * and existing scores are never overwritten.
     */
    init {
        initDefault(arrayListOf<CategoryScore>(), Key.Scores)
    }

    private fun getRawValue(key: Key): String {
        return preferences.getString(key.value, null)!!
    }

    private fun readMaps(key: Key):ArrayList<Map<String,String>> {
        val json = getRawValue(key)
        val type = ScoresTypeToken().getType()

        return Gson().fromJson(json, type)
    }

    private fun putIfAbsent(json: String, key: Key) {
        if(preferences.getString(key.value, null) == null) {
            putRaw(json, key)
        }
    }

    private fun initDefault(list:ArrayList<*>, key: Key) {
        val json = Gson().toJson(list)
        putIfAbsent(json, key)
    }

    private fun putRaw(json: String, key:Key) {
        // apply() writes to disk asynchronously, but later reads through the same preferences see
        // the new value at once.
        preferences.edit().putString(key.value, json).apply()
    }

    private fun saveList(list: ArrayList<*>, key: Key) {
        val json = Gson().toJson(list)
        putRaw(json, key)
    }

    override fun saveScores(value: ArrayList<CategoryScore>) {
        val maps = value.map {
            // Numbers are stored as strings: categoryId "c1", maruCount 3, userChoicesCount 5,
            // point 120 becomes
            // {"categoryId":"c1","maruCount":"3","userChoicesCount":"5","point":"120"}.
            mapOf(
                    "categoryId" to it.categoryId,
                    "maruCount" to it.maruCount.toString(),
                    "userChoicesCount" to it.userChoicesCount.toString(),
                    "point" to it.point.toString()
            )
        }
        saveList(ArrayList(maps), Key.Scores)
    }

    override fun loadScores(): ArrayList<CategoryScore> {
        val maps = readMaps(Key.Scores)
        val scores = maps.map {
            CategoryScore(
                    categoryId = it["categoryId"]!!,
                    maruCount = it["maruCount"]!!.toInt(),
                    userChoicesCount = it["userChoicesCount"]!!.toInt(),
                    point = it["point"]!!.toLong()
            )
        }
        return ArrayList(scores)
    }
}
