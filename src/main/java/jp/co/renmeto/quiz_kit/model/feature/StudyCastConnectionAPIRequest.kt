/*
 * Sends JSON requests to two service endpoints and turns each reply into the app's Result type.
 * isProduction picks one of two URL sets when the object is built. The public methods build a body
 * with Gson and pass it to requestTo. requestTo makes the call from a GlobalScope coroutine on the
 * IO dispatcher and passes the output of extractResult to the completion. The completion therefore
 * runs on a background thread, not the caller's.
 */
package jp.co.renmeto.quiz_kit.model.feature

import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.FuelManager
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.fuel.coroutines.awaitStringResponseResult
import com.github.kittinunf.result.Result as FuelResult
import com.google.gson.Gson

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class StudyCastConnectionAPIRequest(isProduction: Boolean) {

    private val apiEndPointSynchronize = if (isProduction) {
        "https://app.studycast.jp/api/v1/studyCasts/synchronize"
    } else {
        "https://api-stg.studycast.jp/api/v1/studyCasts/synchronize"
    }

    private val apiEndPointTimeAdd = if (isProduction) {
        "https://app.studycast.jp/api/v1/studyCasts/timeAdd"
    } else {
        "https://api-stg.studycast.jp/api/v1/studyCasts/timeAdd"
    }

    private fun requestTo(
        apiEndPoint: String,
        httpMethod: String,
        apiKey: String,
        paramsJson: String,
        completion: (Result<String>) -> Unit
    ) {
        // PATCH をそのまま送るため
        FuelManager.instance.forceMethods = true
        val header = mapOf(
            "Content-Type" to "application/json",
            "Authorization" to "Bearer $apiKey"
        )
        // Nothing owns or cancels this job, so the request finishes even if the caller has gone
        // away.
        GlobalScope.launch(Dispatchers.IO) {
            // Any method string other than "PATCH" is sent as POST.
            val rt = if (httpMethod == "PATCH") {
                Fuel.patch(apiEndPoint)
            } else {
                Fuel.post(apiEndPoint)
            }
            val result = rt.header(header).body(paramsJson)
                .awaitStringResponseResult()
            completion(extractResult(result))
        }
    }

    fun requestSynchronize(apiKey: String, userKey: String, completion: (Result<String>) -> Unit) {
        val params = mapOf(
            "userKey" to userKey
        )
        // Produces a single-field object such as {"userKey":"k"}.
        val paramsJson = Gson().toJson(params)
        requestTo(apiEndPointSynchronize, "PATCH", apiKey, paramsJson, completion)
    }

    fun requestTimeAdd(
        apiKey: String,
        userKey: String,
        category: String,
        time: Int,
        completion: (Result<String>) -> Unit
    ) {
        val params = mapOf(
            "userKey" to userKey,
            "category" to category,
            "time" to time
        )
        // time is written as a JSON number, for example {"userKey":"k","category":"c","time":25}.
        val paramsJson = Gson().toJson(params)
        requestTo(apiEndPointTimeAdd, "POST", apiKey, paramsJson, completion)
    }

    companion object {
        /**
         * @return 成功した場合はレスポンスの文字列（無ければ "success"）
         */
        fun extractResult(responseResult: Triple<Request, Response, FuelResult<String, FuelError>>): Result<String> {
            val responseString = responseResult.third.component1()
            val error = responseResult.third.component2()
            val result = when (responseResult.second.statusCode) {
                // A 200 with no body string still succeeds, carrying "success" as its data.
                200 -> Result.Success(responseString ?: "success")
                400 -> {
                    val error = if (responseString != null) {
                        Gson().fromJson(
                            responseString,
                            StudyCastConectionAPI400Error::class.java
                        )
                    } else {
                        null
                    }
                    Result.Error(
                        StudyCastConnectionAPIException(
                            responseResult.second.statusCode,
                            code = error?.code ?: 0,
                            messsage = error?.message ?: "invalid api 400 Error"
                        )
                    )
                }
                else -> {
                    val error = if (responseString != null) {
                        Gson().fromJson(
                            responseString,
                            StudyCastConectionAPIError::class.java
                        )
                    } else {
                        null
                    }
                    Result.Error(
                        StudyCastConnectionAPIException(
                            responseResult.second.statusCode,
                            0,
                            messsage = error?.message ?: "invalid api other Error"
                        )
                    )
                }
            }
            return result
        }
    }
}
