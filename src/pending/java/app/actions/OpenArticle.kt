package app.actions

import app.log.ViewAction

/**
 * Indicates an intent to open an [url]
 */
data class OpenArticle(val url: String) : ViewAction()
