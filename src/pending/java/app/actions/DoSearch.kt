package app.actions

import app.log.ViewAction

/**
 * This [ViewAction] is triggered when user does a search
 */
data class DoSearch(val query: String, val page: Int) : ViewAction()
