/*
 * Declares a suspending contract for storage and fetch operations: saving text and batches,
 * reading, checking and deleting files, counting and loading entries, submitting feedback,
 * authenticating, persisting state and paging through history, articles and pages. Results are
 * untyped Any?, except authenticate, which yields a CustomerStatus, and clearAll, which yields a
 * Serializable.
 */
package app.beacon.store

import com.melvinia.beacon.internal.domain.model.ArticleFeedbackBodyApi
import com.melvinia.beacon.model.BeaconUser
import com.melvinia.beacon.internal.domain.model.TimelineEvent
import model.ConversationDraft
import upload.FileUpload
import java.io.FileNotFoundException
import java.io.Serializable
import java.util.ArrayList
import java.util.LinkedHashMap

interface BeaconStore {
    suspend fun saveText(name: String, content: String): Any?
    suspend fun createDirectory(state: String): Any?
    @Throws(FileNotFoundException::class)
    suspend fun readFile(discovery: FileUpload): Any?
    suspend fun exists(baseUrl: String): Any?
    suspend fun deleteFile(fileName: String): Any?
    suspend fun loadCount(time: Int): Any?
    suspend fun countEntries(): Any?
    suspend fun loadAll(): Any?
    suspend fun retryFetch(key: String, cumulative: Int): Any?
    suspend fun saveBatch(name: String, format: String, files: List<String>): Any?
    suspend fun submitFeedback(articleId: String, label: ArticleFeedbackBodyApi): Any?
    suspend fun updateEntry(keyword: String, index: String): Any?
    suspend fun removeEntry(module: String): Any?
    suspend fun flush(): Any?
    suspend fun snapshot(): Any?
    suspend fun authenticate(detinationsFacet: BeaconUser): com.melvinia.beacon.internal.domain.model.CustomerStatus
    suspend fun refresh(): Any?
    suspend fun clearAll(): Serializable
    /**
     * The map parameter is a LinkedHashMap, so implementations receive its entries in insertion
     * order.
     */
    suspend fun persistState(module: ConversationDraft, token: ArrayList<String>, secondsRemaining: List<TimelineEvent>, data: LinkedHashMap<String, String>): Any?
    suspend fun fetchHistory(pageId: String): Any?
    suspend fun fetchArticle(locale: String): Any?
    suspend fun fetchPage(pageSize: Int, pageToken: String): Any?
}
