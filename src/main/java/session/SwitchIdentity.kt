/*
 * Event payload posted by switchIdentity: the new scope id and an optional destination URL.
 */
package session

data class SwitchIdentity(
    val identityScope: Int,
    val destinationUrl: String?,
)
