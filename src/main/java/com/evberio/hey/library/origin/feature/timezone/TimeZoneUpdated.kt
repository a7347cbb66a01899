/*
 * A Timezone result that carries the new zone's display name and the notifyTimeZoneUpdated flag.
 */
package com.evberio.hey.library.origin.feature.timezone

data class TimeZoneUpdated(
    val newTimeZoneName: String,
    val notifyTimeZoneUpdated: Boolean,
) : Timezone()
