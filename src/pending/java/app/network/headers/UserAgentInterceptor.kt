/*
 * Builds a device and SDK description once, when the interceptor is created. On each request it
 * sets User-Agent to the stored app id, that description and an ASCII-only company name, joined by
 * single spaces.
 */
package app.network.headers

import com.melvinia.beacon.internal.core.util.DeviceInformation
import com.melvinia.beacon.internal.core.util.SDKInformation
import ic.AppConfigHolder
import java.text.Normalizer
import mg.PreferenceReader
import okhttp3.Interceptor
import okhttp3.Response
import zc.BeaconConfig

/**
 * Updates the `User-Agent` header with additional information
 */
class UserAgentInterceptor(
    val sessionHolder: AppConfigHolder,
    deviceInformation: DeviceInformation,
    sdkInformation: SDKInformation
) : Interceptor {

    /**
     * The result has the shape Android/<versionName> (<brand>; <model>; Android <osVersion>).
     */
    val userAgent: String =
        buildString {
            append("Android/")
            append(sdkInformation.versionName())
            append(" (")
            append(deviceInformation.brand())
            append("; ")
            append(deviceInformation.model())
            append("; Android ")
            append(deviceInformation.osVersion())
            append(")")
        }

    override fun intercept(chain: Interceptor.Chain): Response {
        // sessionHolder must also be a BeaconConfig, or this cast throws ClassCastException.
        val beaconConfig = sessionHolder as BeaconConfig
        val companyName = beaconConfig.companyInfo().companyName
        // Strip non-ASCII characters (including accents split off by NFD) from the company name
        val safeCompanyName = companyName?.let {
            // NFD splits an accented letter into its base letter plus a combining mark, so "Café"
            // becomes "Cafe" after the filter rather than "Caf". A null name gives an empty
            // string.
            val normalizedCompanyName = Normalizer.normalize(it, Normalizer.Form.NFD)
            normalizedCompanyName.replace("[^\\x00-\\x7F]".toRegex(), "")
        }.orEmpty()

        val appId =
            PreferenceReader.read(beaconConfig.context, "com.melvinia.beacon.APP_ID")
        val newUserAgent = "$appId $userAgent $safeCompanyName"
        val newRequest = chain.request()
            .newBuilder()
            .header("User-Agent", newUserAgent)
            .build()
        return chain.proceed(newRequest)
    }
}
