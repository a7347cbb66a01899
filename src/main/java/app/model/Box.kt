/*
 * Holds one box record: numeric id, kind, name and two URL strings.
 */
package app.model

data class Box(
    val id: Long,
    val kind: String,
    val name: String,
    val appUrl: String,
    val url: String
)
