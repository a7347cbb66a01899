package app.search

import com.melvinia.beacon.internal.domain.model.ArticleUI

/** A page of a docs search: the first page's articles, none, or a later page. */
sealed class SearchResult {
    object Empty : SearchResult()
    data class Found(val items: List<ArticleUI>, val itemHasMore: Boolean) : SearchResult()
    data class Page(val items: List<ArticleUI>, val itemHasMore: Boolean) : SearchResult()
}
