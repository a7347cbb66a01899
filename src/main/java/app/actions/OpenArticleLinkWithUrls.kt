package app.actions

import injection.LogFactory

/**
 * Indicates an intent to open an [url] with the associated [linkedArticleUrls]
 */
data class OpenArticleLinkWithUrls(
    val url: String,
    val linkedArticleUrls: Map<String?, String?>
) : LogFactory() {
    /**
     * Printed as OpenArticleLink, not OpenArticleLinkWithUrls; map keys and values may be null.
     */
    override fun toString(): String = "OpenArticleLink(url=$url, linkedArticleUrls=$linkedArticleUrls)"
}
