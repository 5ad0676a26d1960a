package jp.co.renmeto.quiz_kit.service.common

import android.content.Context
import jp.co.renmeto.quiz_kit.QuizApplication

/**
 * The ID/remote-config service that QuizApplication builds from R.string.qk_id_service_class_name.
 */
interface IDService {
    fun init(application: QuizApplication, context: Context)

    fun isCallFetchRemote(): Boolean

    /**
     * This suspends, so it can only be called from a coroutine or another suspend function.
     */
    suspend fun fetchRemote(context: Context)
}
