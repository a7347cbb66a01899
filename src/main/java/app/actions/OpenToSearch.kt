/*
 * Data class pairing a signature with a search term; equality compares both.
 */
package app.actions

import injection.LogFactory

data class OpenToSearch(val signature: String, val searchTerm: String) : LogFactory()
