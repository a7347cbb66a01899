/*
 * Caches web responses for offline use and shows an offline dialog. cacheResponse writes the body
 * through the offline repository and records it in the background, under the full URL and, for
 * hashed JS or CSS assets, a URL with the hash removed. It then points the response at the cached
 * file. The repository and link resolver are fetched through Koin on first access.
 */
package com.evberio.hey.library.origin.helpers

import android.webkit.WebResourceResponse
import com.evberio.hey.library.origin.base.BaseHelper
import com.evberio.hey.library.origin.feature.offline.OfflineRepository
import com.evberio.hey.library.resources.R
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import com.evberio.shared.library.logging.infrastructure.ThrowableMessage
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.io.File
import java.io.FileInputStream
import kotlin.LazyThreadSafetyMode
import kotlin.text.Regex
import kotlinx.coroutines.launch
import app.navigation.maps.BridgeNavDestination
import app.navigation.maps.LinkResolver
import org.koin.core.component.get

class OfflineHelper : BaseHelper() {

    val offlineService: OfflineRepository
        get() = offlineLazy.value

    /**
     * Returns the same response object with its data replaced. Returns null when the repository
     * writes no file or when any step throws.
     */
    fun cacheResponse(url: String, response: WebResourceResponse): WebResourceResponse? {
        return try {
            val file = offlineService.cacheResponseBody(url, response) ?: return null
            // Store the URL without the identifying hash
            val requestUrl = if (isCacheableAsset(url)) {
                // Group 1 is the hyphen and hash before the extension. For
                // "/assets/bundle-5fa079c1.js" the group is "-5fa079c1", so requestUrl becomes
                // "/assets/bundle.js". With several hyphens the last one starts the group.
                val pathRegex = ".+/[a-z0-9_\\-]+(-[a-z0-9]+)\\.+"
                val hashRegex = Regex(pathRegex).find(url)?.groupValues?.get(1)

                // With no match the full URL is kept unchanged.
                if (hashRegex == null) url else url.replace(hashRegex, "")
            } else {
                null
            }

            // The save runs in a launched coroutine, so it may finish after this method has
            // already returned the response.
            saveResponseRecord(url, requestUrl, response, file)

            // From here on the response body is read from the cached file.
            val data = FileInputStream(file)
            response.setData(data)

            response
        } catch (e: Exception) {
            val level = ClogLevel.E
            val logger = ClogLogger.logger
            // The error is written to logcat only when the logger has logcat enabled; the caller
            // gets null either way.
            if (logger.isLogcatEnabled()) {
                val tag = javaClass.simpleName
                val entry = ThrowableMessage("Failed to cache response: $url", e)
                logger.logLocally(level, tag, entry.text, entry.throwable)
            }
            null
        }
    }

    private fun saveResponseRecord(
        url: String,
        requestUrl: String?,
        response: WebResourceResponse,
        file: File,
    ) {
        launch {
            offlineService.saveResponseRecord(url, requestUrl, response, file)
        }
    }

    fun showOfflineDialog(destination: BridgeNavDestination) {
        // Shows no dialog when the fragment is detached and has no context.
        val context = destination.fragment.context ?: return

        val offlineDialog = MaterialAlertDialogBuilder(context)
            .setTitle(R.string.offline)
            .setMessage(R.string.offline_description)
            .setNegativeButton(R.string.button_offline_settings) { dialog, _ ->
                // What the inbox's dialog listener does for its kind 1: close, then open the
                // offline settings.
                dialog.dismiss()
                destination.navigate(linkResolver.buildUrl("/native/settings/offline"))
            }
            .setPositiveButton(R.string.button_close) { dialog, _ -> dialog.dismiss() }

        offlineDialog.create().show()
    }

    // Lazily resolved dependencies

    val offlineLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<OfflineRepository>() }

    /**
     * Both lazies resolve through Koin's get on the first read of offlineService or linkResolver.
     * SYNCHRONIZED means concurrent first reads share a single instance.
     */
    val settingsLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<LinkResolver>() }

    /** Where the offline settings are, for the dialog's button. */
    val linkResolver: LinkResolver
        get() = settingsLazy.value

    // Companion Object

    companion object {

        /**
         * Whether the URL is a hashed JavaScript or CSS asset.
         *
         * Expected formats:
         * 1. `/assets/bundle-5fa079c1.js`
         * 2. `/assets/bundle_analytics-b14260dec.css`
         */
        fun isCacheableAsset(url: String): Boolean {
            // matches requires the whole URL to fit. A query string after .js or .css, uppercase
            // letters, or a name without a hyphenated suffix such as "/assets/bundle.js" all give
            // false.
            return url.matches(Regex(".+/([a-z0-9_\\-]+)-[a-z0-9.]+\\.js$")) ||
                url.matches(Regex(".+/([a-z0-9_\\-]+)-[a-z0-9.]+\\.css$"))
        }
    }
}
