/*
 * Turns a failed Retrofit response into an ErrorApi by parsing its error body with a Moshi adapter
 * and keeping the result only if isValid() holds. Otherwise it falls back to the raw HTTP status
 * code and message. A null response yields a fixed "Unknown error" with code 0.
 */
package com.melvinia.beacon.internal.data.remote.chat

import com.squareup.moshi.JsonAdapter
import datastore.JsonMockLoader
import retrofit2.Response
import timber.log.Timber

internal object ApiErrorHandler {

    private val unknownErrorApi = ErrorApi(0, message = "Unknown error")
    private val invalidErrorApi = ErrorApi(0, message = null)

    private val parser: JsonAdapter<ErrorApi> = JsonMockLoader.moshi.adapter(ErrorApi::class.java)

    fun parseError(response: Response<*>?): ErrorApi {
        if (response == null) {
            return unknownErrorApi
        }
        try {
            // A missing error body is parsed as "{}", and a null parse result becomes a code-0
            // error with no message.
            val errorApi = parser.fromJson(response.errorBody()?.string() ?: "{}") ?: invalidErrorApi
            if (errorApi.isValid()) {
                return errorApi
            }
        } catch (e: Exception) {
            Timber.e("Error parsing the Api Error", e)
        }
        // Fall back to the HTTP status when the body holds no valid error
        return ErrorApi(response.raw().code, response.raw().message)
    }
}
