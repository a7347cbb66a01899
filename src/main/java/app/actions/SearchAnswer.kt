package app.actions

import com.melvinia.beacon.internal.domain.model.ArticleUI

/** A docs search's answer: the articles of its [page] (none on a first page: nothing matched) and whether more follow. */
data class SearchAnswer(val query: String, val page: Int, val articles: List<ArticleUI>, val hasMore: Boolean)

/** The articles the Beacon suggests before a search, in their order. */
data class SuggestionsAnswer(val articles: List<ArticleUI>)
