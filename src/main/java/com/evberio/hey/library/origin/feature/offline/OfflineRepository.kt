package com.evberio.hey.library.origin.feature.offline

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import android.webkit.WebResourceResponse

import com.evberio.hey.library.origin.base.BaseRepository
import com.evberio.hey.library.origin.helpers.MessageDateFormatter
import com.evberio.hey.library.origin.helpers.OfflineCacheDirectory
import com.evberio.hey.library.origin.models.database.OfflineResponse

import okio.ByteString.Companion.encodeUtf8

import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import com.evberio.shared.library.logging.infrastructure.ClogTelemetry
import com.evberio.shared.library.logging.infrastructure.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import androidx.room.util.performSuspending

import java.io.File
import java.io.IOException
import java.util.Date

class OfflineRepository : BaseRepository() {
    // The store and the files are the current identity's.
    private val database by lazy { scope.get<OfflineStore>() }
    val fileCache by lazy { scope.get<OfflineCacheDirectory>() }
    private val logger: Logger get() = ClogLogger.logger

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
                logger.log(ClogLevel.E, "OfflineRepository", ClogTelemetry.Default, "Failed to copy to file", e)
                null
            }
        }

        // This also runs when nothing was copied. In that case the length is 0 for a missing file,
        // or the size of an earlier file.
        ClogLogger.d("OfflineRepository", "Cached url response: $url, ${file.length()} bytes")

        return cachedFile
    }

    suspend fun clearCachedData() {
        // The store's clear blocks on the database, which Room refuses on the main thread.
        withContext(Dispatchers.IO) { database.clear() }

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
        cutoff = MessageDateFormatter.daysAgo(daysAgo = 7),
        boxId = boxId,
    )

    /** How many of the box's postings still wait for their page to be saved for offline reading. */
    fun observeOfflinePostingsCount(boxId: Long): LiveData<Int> =
        database.observeDatabaseObjects(cutoff = MessageDateFormatter.daysAgo(daysAgo = 7), boxId = boxId)
            .map { it.size }.asLiveData()

    /** Records a response whose body was cached in [file]; [canonicalUrl] is an asset's url without its fingerprint. */
    fun saveResponseRecord(url: String, canonicalUrl: String?, response: WebResourceResponse, file: File) =
        database.insert(
            OfflineResponse(
                url = url,
                canonicalUrl = canonicalUrl,
                mimeType = response.mimeType,
                encoding = response.encoding ?: "utf-8",
                statusCode = response.statusCode,
                reasonPhrase = response.reasonPhrase ?: "OK",
                responseHeaders = response.responseHeaders.orEmpty(),
                responseFilename = file.name,
            )
        )
}

/**
 * The urls of the box's unseen postings and latest seen ones whose page has no stored response
 * since [cutoff]; a new list each time the postings or the stored responses change.
 */
@Suppress("UNCHECKED_CAST")
private fun OfflineStore.observeDatabaseObjects(cutoff: Date, boxId: Long): Flow<List<String>> =
    database.invalidationTracker.createFlow("postings", "offline_responses").map {
        performSuspending(database, true, false, OfflineDatabaseQuery(boxId, this, cutoff, 1)) as List<String>
    }
