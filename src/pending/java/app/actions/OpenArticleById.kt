package app.actions

import android.support.v4.media.session.b_2

/**
 * Indicates an intent to open an [articleId]
 */
data class OpenArticleById(val articleId: String) : b_2() {
    /**
     * toString reports the name OpenArticle instead of OpenArticleById.
     */
    override fun toString(): String = "OpenArticle(articleId=$articleId)"
}
