package app.actions

import app.log.ViewAction

/**
 * Pairs the signature with the search term; both are compared for equality.
 */
data class OpenToSearch(val signature: String, val searchTerm: String) : ViewAction()
