// Stand-in for the maker's web-navigation library (not used here): a small working replacement
// with only the members that the app calls.
package dev.fenlario.turbo.http

import android.webkit.CookieManager
import android.webkit.WebResourceResponse
import java.io.ByteArrayInputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/** Fetches page requests for the offline handler, keeping the bodies it fetched until the cache is invalidated. */
object TurboHttpClient {
    private class Cached(val mimeType: String, val encoding: String?, val status: Int, val reason: String, val headers: Map<String, String>, val body: ByteArray)

    private val cache = LinkedHashMap<String, Cached>()

    /** Forgets every response fetched so far (e.g. after signing out). */
    @JvmStatic
    fun invalidateCache() {
        synchronized(cache) { cache.clear() }
    }

    /** GETs the URL with the request's headers and the WebView's cookies; throws IOException when offline. */
    @Throws(IOException::class)
    internal fun fetch(url: String, headers: Map<String, String>, userAgent: String?): WebResourceResponse {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
            userAgent?.let { connection.setRequestProperty("User-Agent", it) }
            cookies(url)?.let { connection.setRequestProperty("Cookie", it) }
            val status = connection.responseCode
            val body = (if (status >= 400) connection.errorStream else connection.inputStream)?.use { it.readBytes() } ?: ByteArray(0)
            val contentType = connection.contentType ?: "text/html"
            val mimeType = contentType.substringBefore(";").trim()
            val encoding = contentType.substringAfter("charset=", "").trim().ifEmpty { null }
            val responseHeaders = connection.headerFields.filterKeys { it != null }.mapValues { it.value.joinToString(",") }
            val cached = Cached(mimeType, encoding, status, connection.responseMessage ?: "OK", responseHeaders, body)
            synchronized(cache) { cache[url] = cached }
            return cached.toResponse()
        } finally {
            connection.disconnect()
        }
    }

    /** A response fetched earlier for the URL, if the cache still holds it. */
    internal fun cached(url: String): WebResourceResponse? = synchronized(cache) { cache[url] }?.toResponse()

    private fun Cached.toResponse() =
        WebResourceResponse(mimeType, encoding, status, reason, headers, ByteArrayInputStream(body))

    private fun cookies(url: String): String? = try {
        CookieManager.getInstance().getCookie(url)
    } catch (e: RuntimeException) {
        null
    }
}
