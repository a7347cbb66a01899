/*
 * Serves offline-cached web responses to the Turbo web layer and picks a cache strategy for each
 * URL from the session's path configuration properties. Lookups go through the injected
 * OfflineHelper's offlineService: first the exact URL, then, if allowed and the URL is a cacheable
 * asset, a canonical URL with its fingerprint removed. A hit is served only when its stored body
 * file exists in the file cache directory. Storing is handed to OfflineHelper.cacheResponse, and
 * snapshots are never returned.
 */
package com.evberio.hey.library.origin.feature.offline

import android.webkit.WebResourceResponse
import androidx.fragment.app.FragmentActivity
import com.evberio.hey.library.origin.helpers.OfflineHelper
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import com.evberio.shared.library.logging.infrastructure.ClogTelemetry
import com.evberio.shared.library.logging.infrastructure.ThrowableMessage
import dev.fenlario.turbo.http.TurboOfflineCacheStrategy
import dev.fenlario.turbo.http.TurboOfflineRequestHandler
import dev.fenlario.turbo.session.TurboSession
import java.io.File
import java.io.IOException
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class OfflineRequestHandler(
    activity: FragmentActivity,
    private val session: TurboSession
) : TurboOfflineRequestHandler, KoinComponent {
    /**
     * Resolved from Koin on first access, so the helper is only looked up once a cache method
     * runs.
     */
    private val cache: OfflineHelper by lazy { get() }

    override fun getCacheStrategy(url: String): TurboOfflineCacheStrategy {
        return session.pathConfiguration.properties(url).let { properties ->
            try {
                // A URL with no cache_strategy property falls back to "none", which uppercases to
                // NONE.
                val cacheStrategy = properties["cache_strategy"] ?: "none"
                // Uppercasing lets lowercase configuration values match the enum constants; an
                // unknown value makes valueOf throw, which the catch turns into NONE.
                TurboOfflineCacheStrategy.valueOf(cacheStrategy.uppercase())
            } catch (e: IllegalArgumentException) {
                TurboOfflineCacheStrategy.NONE
            }
        }
    }

    override fun getCachedResponse(url: String, allowCanonical: Boolean): WebResourceResponse? {
        val logger = ClogLogger.logger
        if (logger.isLogcatEnabled()) {
            logger.logLocally(ClogLevel.D, javaClass.simpleName, "Retrieving cached url response: $url", null)
        }
        try {
            (cache.offlineService.findResponse(url)
                ?: run {
                    // Canonical lookup happens only when the caller allows it and the helper
                    // treats the URL as a cacheable asset; otherwise the lookup yields null and
                    // the method returns null.
                    if (allowCanonical && OfflineHelper.isCacheableAsset(url)) {
                        // Strip the asset fingerprint to look up the canonical url
                        val fingerprint = Regex(".+/[a-z0-9_\\-]+(-[a-z0-9]+)\\.+").find(url)?.groupValues?.get(1)
                        // Example: for ".../assets/app-abc123.js", group 1 is "-abc123", so the
                        // lookup uses ".../assets/app.js"; with no match the URL is used
                        // unchanged, and replace removes every occurrence of the group.
                        val canonicalUrl = if (fingerprint != null) url.replace(fingerprint, "") else url
                        cache.offlineService.findResponseByCanonicalUrl(canonicalUrl)
                    } else {
                        null
                    }
                })?.let { response ->
                    val file = cache.offlineService.fileCache.cacheDirectory?.let { cacheDir ->
                        File(cacheDir, response.responseFilename)
                    }
                    // An index entry alone is not enough: with no cache directory or a missing
                    // body file, the method returns null.
                    if (file?.exists() == true) {
                        // The body is streamed straight from the cached file.
                        return WebResourceResponse(
                            response.mimeType,
                            response.encoding,
                            response.statusCode,
                            response.reasonPhrase,
                            response.responseHeaders,
                            file.inputStream()
                        )
                    }
                }
        } catch (e: IOException) {
            val entry = ThrowableMessage("Error getting cached response", e)
            // IOException failures are logged with Withhold telemetry, while any other exception
            // below uses Default telemetry.
            ClogLogger.log(ClogLevel.E, "Offline cache", ClogTelemetry.Withhold, entry.text, entry.throwable)
        } catch (e: Exception) {
            val entry = ThrowableMessage("Error getting cached response", e)
            ClogLogger.log(ClogLevel.E, "Offline cache", ClogTelemetry.Default, entry.text, entry.throwable)
        }
        return null
    }

    override fun getCachedSnapshot(url: String): WebResourceResponse? {
        val logger = ClogLogger.logger
        if (logger.isLogcatEnabled()) {
            logger.logLocally(ClogLevel.D, javaClass.simpleName, "Retrieving cached url snapshot: $url", null)
        }
        // Snapshots are never served: this only logs and returns null.
        return null
    }

    override fun getCachedResponseHeaders(url: String): Map<String, String>? {
        // Headers come only from the exact-URL lookup, with no canonical fallback and no check
        // that the body file exists.
        cache.offlineService.findResponse(url)
            ?.let { response ->
                return response.responseHeaders
            }

        return null
    }

    override fun cacheResponse(url: String, response: WebResourceResponse): WebResourceResponse? {
        val logger = ClogLogger.logger
        if (logger.isLogcatEnabled()) {
            logger.logLocally(ClogLevel.D, javaClass.simpleName, "Caching url response: $url", null)
        }
        // Returns whatever the helper returns for the stored response.
        return cache.cacheResponse(url, response)
    }
}
