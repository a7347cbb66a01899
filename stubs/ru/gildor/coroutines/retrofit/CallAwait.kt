// Stand-in for kotlin-coroutines-retrofit (not the library): Maven Central serves only its 0.9.0,
// built on the pre-1.0 coroutines ABI, which fails at run time. Holds the members the Beacon's
// store calls and hands the call on to Retrofit's own awaitResponse().
package ru.gildor.coroutines.retrofit

import retrofit2.Call
import retrofit2.HttpException
import retrofit2.awaitResponse

/** A call's outcome: a body, a refusal (a non-2xx answer) or a failure to get an answer. */
sealed class Result<out T : Any> {
    class Ok<out T : Any>(val value: T, val response: okhttp3.Response) : Result<T>()
    class Error(val exception: HttpException, val response: okhttp3.Response) : Result<Nothing>()
    class Exception(val exception: Throwable) : Result<Nothing>()
}

suspend fun <T : Any> Call<T>.awaitResult(): Result<T> = try {
    val response = awaitResponse()
    val body = response.body()
    when {
        response.isSuccessful && body != null -> Result.Ok(body, response.raw())
        response.isSuccessful -> Result.Exception(NullPointerException("Response body is null: $response"))
        else -> Result.Error(HttpException(response), response.raw())
    }
} catch (exception: Throwable) {
    Result.Exception(exception)
}
