/*
 * Gives Gson the full List<Map<String, String>> type, which a plain class reference cannot carry,
 * so JSON lists of string maps can be decoded.
 */
package jp.co.renmeto.quiz_kit.feature

import com.google.gson.reflect.TypeToken

internal class QuizInfoListTypeToken
    : TypeToken<List<Map<String, String>>>();
