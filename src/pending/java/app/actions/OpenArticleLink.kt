package app.actions

import app.log.ViewAction

/**
 * Indicates an intent to open an [url]
 */
data class OpenArticleLink(val url: String) : ViewAction()
