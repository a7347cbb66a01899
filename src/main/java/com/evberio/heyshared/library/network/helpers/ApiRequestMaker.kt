/*
 * Wraps suspending network calls so failures reach callbacks or logging instead of escaping as
 * exceptions, while coroutine cancellation is always rethrown. Thrown IOExceptions go to their own
 * handler and other exceptions go to a general one. The raw-response path also checks the HTTP
 * status: handleResponse picks success or error, and handleError logs any exception and passes
 * both a failed status and a thrown exception to one onError.
 */
package com.evberio.heyshared.library.network.helpers

import com.evberio.shared.library.logging.infrastructure.ClogLogger
import java.io.IOException
import java.util.concurrent.CancellationException
import retrofit2.Response

class ApiRequestMaker {
    suspend fun <T : Any> apiRequest(
        request: suspend () -> T,
        before: suspend () -> Unit,
        onSuccess: suspend (T) -> Unit,
        onIOException: suspend (IOException) -> Unit,
        onError: suspend (Exception) -> Unit
    ) {
        try {
            // before runs inside the try, so if it throws, the request is never made and the same
            // handlers receive the failure.
            before()
            val response = request()
            onSuccess(response)
        } catch (cancellationException: CancellationException) {
            // Coroutine cancellation must propagate
            throw cancellationException
        } catch (ioException: IOException) {
            onIOException(ioException)
        } catch (exception: Exception) {
            onError(exception)
        }
    }

    suspend fun <T> apiRequestRawResponse(
        request: suspend () -> Response<T>,
        before: suspend () -> Unit,
        onSuccess: (suspend (Response<T>) -> Unit)?,
        onIOException: suspend (IOException) -> Unit,
        onError: suspend (Response<T>?, Exception?) -> Unit
    ) {
        try {
            before()
            val response = request()
            handleResponse(onSuccess, onError, response)
        } catch (cancellationException: CancellationException) {
            // Coroutine cancellation must propagate
            throw cancellationException
        } catch (ioException: IOException) {
            onIOException(ioException)
        } catch (exception: Exception) {
            // A thrown exception reaches onError with a null response.
            handleError(onError, exception, null)
        }
    }

    suspend fun <T> handleResponse(
        onSuccess: (suspend (Response<T>) -> Unit)?,
        onError: suspend (Response<T>?, Exception?) -> Unit,
        response: Response<T>
    ) {
        // For a 404, onError gets the response and a null exception. A null onSuccess means a
        // successful response is silently ignored.
        if (response.raw().isSuccessful) {
            onSuccess?.invoke(response)
        } else {
            handleError(onError, null, response)
        }
    }

    suspend fun <T> handleError(
        onError: suspend (Response<T>?, Exception?) -> Unit,
        exception: Exception?,
        response: Response<T>?
    ) {
        // Only exceptions are logged, so an error status reaches onError without a log entry.
        exception?.let {
            ClogLogger.e(this, it, "Raw response error")
        }
        onError(response, exception)
    }

    /**
     * Because T is non-null, a null result here always means the request failed and was logged.
     */
    suspend fun <T : Any> suspendedApiRequest(request: suspend () -> T): T? {
        try {
            return request()
        } catch (cancellationException: CancellationException) {
            // Coroutine cancellation must propagate
            throw cancellationException
        } catch (exception: Exception) {
            ClogLogger.e(this, exception, "Request failed")
        }
        return null
    }
}
