/*
 * Passes each request down the chain and, only on status 204, returns a copy rebuilt with code
 * 200.
 */
package app.network.auth

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Treats 204 responses as 200 responses
 */
class NoContentInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalResponse = chain.proceed(chain.request())

        return if (originalResponse.code == 204) {
            originalResponse.newBuilder().code(200).build()
        } else {
            originalResponse
        }
    }
}
