/*
 * Adds two fixed identifying headers to every request, one naming the client origin and one
 * carrying the SDK version name; header() replaces any existing values under those names.
 */
package app.network.headers

import com.melvinia.beacon.internal.core.util.SDKInformation
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds Melvinia specific headers to all outgoing requests
 */
class SdkHeaderInterceptor(
    val sdkInformation: SDKInformation
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val newRequest = chain.request()
            .newBuilder()
            .header("Melvinia-Origin", "Beacon-Android")
            .header("Melvinia-Release", sdkInformation.versionName())
            .build()

        return chain.proceed(newRequest)
    }
}
