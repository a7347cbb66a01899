package app.actions

import injection.LogFactory

/**
 * This [ViewAction] is triggered when user does a search
 */
data class DoSearch(val query: String, val page: Int) : LogFactory()
