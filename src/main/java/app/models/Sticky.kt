/*
 * Holds a sticky's id, body text and integer position.
 */
package app.models

data class Sticky(val id: Long, val body: String, val position: Int)
