/*
 * Implements IDService with empty init and fetchRemote bodies, and reports that a remote fetch
 * should not be called.
 */
package jp.co.renmeto.quiz_kit.service.common

import android.content.Context
import jp.co.renmeto.quiz_kit.QuizApplication

class NullIDService :  IDService {
    override fun isCallFetchRemote(): Boolean {
        return false
    }

    override suspend fun fetchRemote(context: Context) {
    }

    override fun init(application: QuizApplication, context: Context) {
    }

}
