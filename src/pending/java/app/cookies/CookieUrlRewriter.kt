package app.cookies

import ic.AppConfigHolder
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import zc.BeaconConfig

/**
 * Replaces the cookie compliance placeholder host with the configured docs host.
 * Other hosts are returned unchanged; null is returned when no docs host is configured.
 */
class CookieUrlRewriter(val provider: AppConfigHolder) {

    fun rewriteDocsUrl(url: String): String? {
        val httpUrl = url.toHttpUrlOrNull()
        return when {
            httpUrl == null -> null
            // Order matters: the bare placeholder root yields null before the host check, even
            // when a docs host is configured.
            httpUrl.toString() == "https://cookie-compliance-url.com/" -> null
            httpUrl.host != "cookie-compliance-url.com" -> url
            docsBaseUrl.isNotBlank() -> httpUrl
                .newBuilder()
                .host(docsBaseUrl)
                .build()
                .toString()

            else -> null
        }
    }

    val docsBaseUrl: String
        get() {
            // A missing baseDocsUrl becomes empty, which rewriteDocsUrl treats as not configured.
            return (provider as BeaconConfig).config().docsConfig.baseDocsUrl ?: ""
        }
}
