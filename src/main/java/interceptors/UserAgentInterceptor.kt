package interceptors

import okhttp3.Interceptor
import okhttp3.Response

/** Sends [userAgent] as the `User-Agent` header of every request. */
class UserAgentInterceptor(val userAgent: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build())
}
