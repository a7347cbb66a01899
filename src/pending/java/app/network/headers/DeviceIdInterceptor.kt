package app.network.headers

import ic.AppConfigHolder
import okhttp3.Interceptor
import okhttp3.Response
import zc.BeaconConfig

/**
 * Adds a `Beacon-Device-ID` header to all requests
 */
class DeviceIdInterceptor(
    val deviceIdProvider: AppConfigHolder
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // The cast throws if the holder is not a BeaconConfig; header() replaces any
        // Beacon-Device-ID already set.
        val newRequest = chain.request()
            .newBuilder()
            .header("Beacon-Device-ID", (deviceIdProvider as BeaconConfig).deviceId())
            .build()

        return chain.proceed(newRequest)
    }
}
