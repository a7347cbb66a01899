package navigation

/**
 * A request to navigate to a specific article.
 */
internal data class GoToArticle(val id: String) : ScreenState()
