/*
 * Holds one autocomplete suggestion: a required email plus an optional name and detail.
 */
package app.models

data class AutocompletableContact(val email: String, val name: String?, val detail: String?)
