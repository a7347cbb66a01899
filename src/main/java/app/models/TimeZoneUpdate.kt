/*
 * Carries a time zone string, its name, an integer offset and whether to notify.
 */
package app.models

data class TimeZoneUpdate(val timeZone: String, val timeZoneName: String, val timeZoneOffset: Int, val notifyTimeZoneUpdated: Boolean)
