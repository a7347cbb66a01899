package com.evberio.hey.library.origin.feature.offline

import android.webkit.WebResourceResponse

import com.evberio.hey.library.origin.base.BaseRepository
import com.evberio.hey.library.origin.helpers.MessageDateFormatter
import com.evberio.hey.library.origin.helpers.OfflineCacheDirectory
import com.evberio.hey.library.origin.models.database.OfflineResponse

import logging.logd
import logging.loge

import okio.ByteString.Companion.encodeUtf8

import com.evberio.shared.library.logging.infrastructure.Logger

import java.io.File
import java.io.IOException

class OfflineRepository : BaseRepository() {
    private val database by inject<OfflineStore>()
    private val fileCache by inject<OfflineCacheDirectory>()
    private val logger by inject<Logger>()
    private val dateProvider by inject<MessageDateFormatter>()

    fun cacheResponseBody(url: String, response: WebResourceResponse): File? {
        // The file name is the MD5 hex of the URL. Each URL always maps to the same 32-character
        // name, so caching it again overwrites the earlier file.
        val fileName = url.encodeUtf8().md5().hex()
        // Returns null when no cache directory is available.
        val file = fileCache.cacheDirectory?.let { File(it, fileName) } ?: return null

        // Null when there is no body or copying it failed.
        val cachedFile = response.data?.let { data ->
            try {
                data.use { input ->
                    file.outputStream().use { os ->
                        input.copyTo(os)
                    }
                }
                file
            } catch (e: IOException) {
                logger.loge("Failed to copy to file", e)
                null
            }
        }

        // This also runs when nothing was copied. In that case the length is 0 for a missing file,
        // or the size of an earlier file.
        logd { "Cached url response: $url, ${file.length()} bytes" }

        return cachedFile
    }

    suspend fun clearCachedData() {
        database.clear()

        // Deletes everything inside the cache directory but keeps the directory itself.
        val directory = fileCache.cacheDirectory
        if (directory != null && directory.isDirectory) {
            directory.listFiles()?.forEach { it.deleteRecursively() }
        }
    }

    /**
     * The url query is unordered, so with several matches any one of them may be returned.
     */
    fun findResponse(url: String): OfflineResponse? = database.responsesForUrl(url).firstOrNull()

    fun findResponseByCanonicalUrl(canonicalUrl: String): OfflineResponse? =
        database.responsesForCanonicalUrl(canonicalUrl).firstOrNull()

    /**
     * Uses a cutoff seven days before the date from dateProvider.
     */
    fun observeOfflineUrls(boxId: Long) = database.observeDatabaseObjects(
        cutoff = dateProvider.daysAgo(daysAgo = 7),
        boxId = boxId,
    )
}
