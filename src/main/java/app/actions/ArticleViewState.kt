package app.actions

import com.melvinia.beacon.internal.presentation.ui.article.o_2
import app.state.ViewState

/**
 * The [ViewState] holding the [articles] to show
 */
data class ArticleViewState(
    val isDocsOnly: Boolean,
    val articles: List<o_2>
) : ViewState
