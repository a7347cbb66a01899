package app.network.headers

import appconfig.AppConfigHolder
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds a `Beacon-Device-ID` header to all requests
 */
class DeviceIdInterceptor(
    val deviceIdProvider: AppConfigHolder
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // header() replaces any Beacon-Device-ID already set.
        val newRequest = chain.request()
            .newBuilder()
            .header("Beacon-Device-ID", deviceIdProvider.deviceId)
            .build()

        return chain.proceed(newRequest)
    }
}
