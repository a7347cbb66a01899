package app.actions

import injection.LogFactory

/**
 * Indicates an intent to open an [articleId]
 */
data class OpenArticleById(val articleId: String) : LogFactory() {
    /**
     * toString reports the name OpenArticle instead of OpenArticleById.
     */
    override fun toString(): String = "OpenArticle(articleId=$articleId)"
}
