/*
 * Adds a Bearer Authorization header only to requests whose full URL string matches
 * authUrlPredicate; other requests pass on unchanged.
 */
package app.network.auth

import okhttp3.Interceptor
import okhttp3.Response

class BearerAuthInterceptor(
    val authUrlPredicate: (String) -> Boolean,
    val tokenProvider: () -> Any?
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val url = chain.request().url.toString()
        val requestBuilder = chain.request().newBuilder()
        val shouldAuth = authUrlPredicate.invoke(url)
        if (shouldAuth) {
            // tokenProvider is called on every matching request, so a changed token applies from
            // the next call.
            requestBuilder.header("Authorization", "Bearer ${tokenProvider()}")
        }

        return chain.proceed(requestBuilder.build())
    }
}
