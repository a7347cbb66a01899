/*
 * Fetches box data from the API: the box list, a box's items, the clearances, and item changes
 * that may span several pages. The paged fetch downloads each page through the client's api and
 * parses it with the client's Moshi adapter. It follows the URL in each Link header until a page
 * has none, then merges all pages into one BoxItemsChanges of postings for the given box. The
 * account id comes from the current user of the session store that errorReporter is cast to.
 */
package com.evberio.hey.library.origin.feature.boxes.sync

import app.model.Box
import com.evberio.hey.library.origin.api.HeyApi
import com.evberio.hey.library.origin.helpers.SessionStore
import com.evberio.hey.library.origin.models.api.ApiBox
import com.evberio.hey.library.origin.models.api.ApiClearances
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import session.IdentitySwitcher
import retrofit2.HttpException

class BoxSyncRemoteSource(val client: SyncDependencies, val api: HeyApi, val errorReporter: IdentitySwitcher) {

    /**
     * Fetch from the network all the box items changes - added, updated, and deleted items -
     * of all the pages of a box.
     */
    suspend fun fetchAllBoxItemChangesByPage(box: Box, url: String): BoxItemsChanges {
        var url = url
        var nextPageUrl: String? = null
        val serializedPages = mutableListOf<ApiBoxItemsChanges>()

        // Runs at least once, and stops after the first page whose Link header is missing or has
        // no angle brackets.
        do {
            val response = client.api.getPage(url)

            val httpResponse = response.raw()

            if (httpResponse.isSuccessful) {
                val body = response.body()
                // A successful response with no body counts as an HTTP failure for that page.
                if (body == null) {
                    throw HttpException(response)
                } else {
                    try {
                        val deserializedResult: ApiBoxItemsChanges? = body.string()
                            .let { client.moshi.adapter(ApiBoxItemsChanges::class.java).fromJson(it) }

                        // A body that parses to null becomes an exception here, so it is logged
                        // and rethrown like a parse error.
                        val serialized = deserializedResult ?: throw NullPointerException()
                        serializedPages.add(serialized)
                        val linkHeader = httpResponse.header("Link")

                        nextPageUrl = when {
                            linkHeader == null -> null
                            // Takes the text between the first '<' and the next '>', whatever rel
                            // it names; for <page2>; rel="next" that gives page2.
                            linkHeader.contains("<") && linkHeader.contains(">") -> {
                                linkHeader.substringAfter("<").substringBefore(">")
                            }

                            else -> null
                        }

                        val totalCount: Int? = httpResponse.header("X-Total-Count")?.toIntOrNull()
                    } catch (e: Exception) {
                        ClogLogger.e(client, e, "Error parsing paged response of $url")
                        throw e
                    }
                }
            } else {
                throw HttpException(response)
            }

            // Follow the page linked from the Link header, if any
            if (nextPageUrl != null) {
                url = nextPageUrl
            }
        } while (nextPageUrl != null)

        // Pages keep their fetch order, so items from earlier pages come first in each list.
        val added = serializedPages.map { it.added }.flatten().map { it.toPosting(box) }
        val updated = serializedPages.map { it.updated }.flatten().map { it.toPosting(box) }
        val deleted = mutableListOf<Long>().apply {
            serializedPages.map { it.deleted }.flatten().forEach {
                add(it.id)
            }
        }

        // By now url is the last page fetched, and it becomes postingChangesUrl; relations cover
        // only the added and updated items, not the deleted ids.
        return BoxItemsChanges(
            added = added,
            updated = updated,
            deleted = deleted,
            postingChangesUrl = url,
            relations = PostingRelations(serializedPages.flatMap { it.added + it.updated }, box)
        )
    }

    suspend fun fetchBoxes(): List<ApiBox> = api.getBoxes()

    suspend fun fetchBoxItems(url: String, accountId: Long?): ApiBox = api.getBoxItems(url, accountId)

    suspend fun fetchClearances(accountId: Long?): ApiClearances = api.getClearances(accountId)

    /** The account the signed-in user filters by, or null when no user is signed in. */
    fun getAccountIdForCurrentUser(): Long? = (errorReporter as SessionStore).getCurrentUser()?.accountId
}
