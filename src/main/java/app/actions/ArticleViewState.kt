package app.actions

import com.melvinia.beacon.internal.presentation.ui.article.ArticleItem
import app.state.ViewState

/**
 * The [ViewState] holding the [articles] to show
 */
data class ArticleViewState(
    val isDocsOnly: Boolean,
    val articles: List<ArticleItem>
) : ViewState
