/*
 * Serves docs search, article details and article feedback as suspend calls on the Beacon store.
 * Each untyped store result is cast to the expected API model, and a result of another type throws
 * ClassCastException.
 */
package app.repository

import app.beacon.store.BeaconStore
import com.melvinia.beacon.internal.core.model.ArticleDetailsApi
import com.melvinia.beacon.internal.core.model.ArticleSearchResponseApi
import com.melvinia.beacon.internal.domain.model.ArticleFeedbackBodyApi

/** The docs as the Beacon's screens ask for them, from its store. */
class AgentProvider(private val store: BeaconStore) {
    suspend fun searchArticles(query: String, page: Int): ArticleSearchResponseApi =
        store.retryFetch(query, page) as ArticleSearchResponseApi

    suspend fun article(id: String): ArticleDetailsApi = store.removeEntry(id) as ArticleDetailsApi

    suspend fun sendArticleFeedback(id: String, body: ArticleFeedbackBodyApi) = store.submitFeedback(id, body)
}
