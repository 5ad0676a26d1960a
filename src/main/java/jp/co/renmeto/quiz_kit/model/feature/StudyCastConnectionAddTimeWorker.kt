/*
 * Runs one queued study-time upload from the input data that StudyCastConnection.addTime supplies.
 * It blocks until the request's callback fires. Missing or invalid input fails the work with no
 * retry, while an API error asks WorkManager to retry.
 */
package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context

import java.util.concurrent.CountDownLatch

import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import j6.AppSettings

import v6.ButtonChoiceViewHolder

class StudyCastConnectionAddTimeWorker(
    context: Context,
    params: WorkerParameters
) : Worker(context, params) {

    fun buildErrorMessage(message: String): Data {
        return workDataOf("errorMessage" to message)
    }

    /**
     * The bare Result here is WorkManager's; the app's own Result type is spelled out with its
     * full package below.
     */
    override fun doWork(): Result {
        val userKey = inputData.getString("userKey")
            ?: return Result.failure(buildErrorMessage("userKey is Invalid"))
        val apiKey = inputData.getString("apiKey")
            ?: return Result.failure(buildErrorMessage("apiKey is Invalid"))
        // A missing time reads as 0, so it fails the same check as any non-positive value.
        val time = inputData.getInt("time", 0)
        if (time <= 0) return Result.failure(buildErrorMessage("time($time is Invalid"))
        val category = inputData.getString("category")
            ?: return Result.failure(buildErrorMessage("category is Invalid"))
        val isProduction = inputData.getBoolean("isProduction", false)

        val api = StudyCastConnectionAPIRequest(isProduction)
        // The request is asynchronous, so doWork waits for the response. API errors are logged
        // and the work is retried.
        val latch = CountDownLatch(1)
        var succeeded = false
        api.requestTimeAdd(apiKey, userKey, category, time) {
            /// ここはエラーに応じてリトライも必要?
            when (it) {
                is jp.co.renmeto.quiz_kit.model.feature.Result.Success -> {
                    succeeded = true
                }
                is jp.co.renmeto.quiz_kit.model.feature.Result.Error -> {
                    AppSettings.instance.accessAnalysisTracker.log("StudyCastConnection#addTime Error:" + it.exception.localizedMessage)
                    ButtonChoiceViewHolder.instance.log("StudyCastConnection AddTimex" + it.exception.localizedMessage)
                }
            }
            latch.countDown()
        }
        // Blocks the worker thread with no timeout until countDown runs, which also makes the
        // write to succeeded visible here.
        latch.await()

        return if (succeeded) Result.success() else Result.retry()
    }
}
