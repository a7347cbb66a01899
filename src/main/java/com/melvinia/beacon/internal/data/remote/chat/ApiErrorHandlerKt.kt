/*
 * Unwraps a Retrofit response: a successful 204 yields Unit cast to T, and a successful non-null
 * body is returned as is. Any other case throws ChatApiThrowable built by ApiErrorHandler.
 */
@file:JvmName("ApiErrorHandlerKt")

package com.melvinia.beacon.internal.data.remote.chat

import retrofit2.Response

@Throws(ChatApiThrowable::class)
internal fun <T> Response<T>.getOrThrow(): T {
    val raw = raw()
    if (raw.isSuccessful) {
        if (raw.code == 204) { // No content: return Unit in place of a body
            @Suppress("UNCHECKED_CAST")
            return Unit as T
        }
        val body = body()
        if (body != null) {
            return body
        }
    }

    // Also reached when a successful non-204 response has a null body.
    val error = ApiErrorHandler.parseError(this)
    throw ChatApiThrowable(error)
}
