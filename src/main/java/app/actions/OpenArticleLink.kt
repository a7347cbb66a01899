package app.actions

import injection.LogFactory

/**
 * Indicates an intent to open an [url]
 */
data class OpenArticleLink(val url: String) : LogFactory()
