/*
 * Wraps a failed timezone operation's exception as a Timezone result.
 */
package com.evberio.hey.library.origin.feature.timezone

data class TimeZoneError(
    val exception: Exception,
) : Timezone() {
    override fun toString(): String = "Error(exception=$exception)"
}
