/*
 * Runs an article search through AgentProvider and wraps the response as a SearchResult. The first
 * page of a search also records the query in the timeline. Items are converted to ArticleUI, and
 * the paging flag is passed on as itemHasMore.
 */
package app.article

import app.repository.AgentProvider
import app.search.SearchResult
import app.timeline.TimelineStore
import com.melvinia.beacon.internal.core.model.ArticleApi
import com.melvinia.beacon.internal.domain.model.ArticleUI
import com.melvinia.beacon.internal.domain.model.TimelineEvent

class ArticleSearcher(
    private val api: AgentProvider,
    timelineStore: TimelineStore
) {

    suspend fun search(query: String, page: Int): SearchResult {
        // only the first page of a search is recorded in the timeline
        if (page == 1) {
            // The event is added before the request, so the query is recorded even when
            // searchArticles throws.
            val event =
                TimelineEvent.Search(
                    searchTerm = query
                )
            TimelineStore.events.add(event)
        }

        val response = api.searchArticles(query, page)

        // Branches are checked in order. Page 1 with no items gives Empty, and page 1 with items
        // gives Found. Page 2 or later always gives Page, even when it is empty.
        return when {
            page == 1 && response.items.isEmpty() -> SearchResult.Empty
            page == 1 -> SearchResult.Found(
                items = response.items.toArticleUis(),
                itemHasMore = response.paging.hasMorePages
            )
            else -> SearchResult.Page(
                items = response.items.toArticleUis(),
                itemHasMore = response.paging.hasMorePages
            )
        }
    }

    companion object {
        /**
         * Converts each preview with ArticleUI.fromArticleSearch and keeps the response order.
         */
        private fun List<ArticleApi.ArticleDocPreview>.toArticleUis() =
            map { item -> ArticleUI.fromArticleSearch(item) }
    }
}
