package com.evberio.hey.library.origin.helpers

import android.webkit.WebResourceResponse
import com.evberio.hey.library.origin.base.OfflineBase
import com.evberio.hey.library.origin.feature.boxes.inbox.InboxDialogClickListener
import com.evberio.hey.library.origin.feature.offline.OfflineRepository
import com.evberio.hey.library.origin.feature.search.DependencyProvider
import com.evberio.hey.library.resources.R
import com.evberio.shared.library.logging.infrastructure.Clog
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.feedback.DialogDismissListener
import java.io.File
import java.io.FileInputStream
import kotlin.LazyThreadSafetyMode
import kotlin.text.Regex
import kotlinx.coroutines.launch
import logging.clogEntry
import logging.logTag
import app.navigation.maps.BridgeNavDestination
import regex.firstMatchGroup

class OfflineHelper : OfflineBase() {

    /**
     * Resolved on first access from offlineLazy.
     */
    val offlineService: OfflineRepository
        get() = offlineLazy.value as OfflineRepository

    /**
     * Returns the response reading from the cached file, or null when nothing was cached or any
     * step threw.
     */
    fun cacheResponse(url: String, response: WebResourceResponse): WebResourceResponse? {
        return try {
            val file = offlineService.cacheResponseBody(url, response) ?: return null
            // Store the URL without the identifying hash
            val requestUrl = if (isCacheableAsset(url)) {
                // The group is the "-hash" segment before the dot; e.g. /assets/bundle-5fa079c1.js
                // is recorded as /assets/bundle.js.
                val pathRegex = ".+/[a-z0-9_\\-]+(-[a-z0-9]+)\\.+"
                val hashRegex = firstMatchGroup(url, pathRegex)

                // Without a match the full URL is kept; non-asset URLs get no request URL.
                if (hashRegex == null) url else url.replace(hashRegex, "")
            } else {
                null
            }

            // The record is saved in a coroutine, so the response is returned before it is stored.
            saveResponseRecord(url, requestUrl, response, file)

            // The response body now reads from the cached file.
            val data = FileInputStream(file)
            response.setData(data)

            response
        } catch (e: Exception) {
            val level = ClogLevel.E
            val logger = Clog.logger
            if (logger.isEnabled()) {
                val tag = logTag(this)
                val entry = clogEntry("Failed to cache response: $url", e)
                logger.log(level, tag, entry.message, entry.throwable)
            }
            // Failures are logged only when the logger is enabled; null is returned either way.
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
        // No dialog when the fragment is detached.
        val context = destination.fragment.context ?: return

        val offlineDialog = MaterialAlertDialogBuilder(context)
            .setTitle(R.string.offline)
            .setMessage(R.string.offline_description)
            .setNegativeButton(
                R.string.button_offline_settings,
                InboxDialogClickListener(
                    1,
                    destination,
                    this,
                ),
            )
            .setPositiveButton(
                R.string.button_close,
                DialogDismissListener(9),
            )

        offlineDialog.create().show()
    }

    // Lazily resolved dependencies

    val offlineLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, DependencyProvider(this, 19))

    /**
     * Synchronized, so a single instance is created even under concurrent access.
     */
    val settingsLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, DependencyProvider(this, 20))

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
            // matches() needs the whole URL to fit, so a query string or a name without a "-hash"
            // part is not cacheable.
            return url.matches(Regex(".+/([a-z0-9_\\-]+)-[a-z0-9.]+\\.js$")) ||
                url.matches(Regex(".+/([a-z0-9_\\-]+)-[a-z0-9.]+\\.css$"))
        }
    }
}
