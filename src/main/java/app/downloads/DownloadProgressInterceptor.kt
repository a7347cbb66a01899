/*
 * Wraps each response body in a ProgressResponseBody, so the listener receives bytes read and
 * content length while the body is consumed.
 */
package app.downloads

import okhttp3.Interceptor
import okhttp3.Response

class DownloadProgressInterceptor(
	private val listener: (Long, Long) -> Unit,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalResponse = chain.proceed(chain.request())
        // A response without a body makes intercept throw instead of passing the response on.
        val originalBody = originalResponse.body ?: throw IllegalArgumentException("Required value was null.")
        return originalResponse.newBuilder()
            .body(ProgressResponseBody(originalBody, listener))
            .build()
    }
}
