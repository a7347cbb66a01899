package app.actions

import injection.LogFactory

/**
 * Indicates an intent to open an [url]
 */
data class OpenArticle(val url: String) : LogFactory()
