/*
 * Holds the time zone settings of an Identity; every field has a default, so a missing key is
 * accepted and the no-argument TimeZonePrefs() works as the default in Identity.
 */
package com.evberio.heyshared.library.models.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.Serializable

@Serializable
@JsonClass(generateAdapter = true)
data class TimeZonePrefs(
    @Json(name = "time_zone") val timeZone: String = "",
    @Json(name = "time_zone_name") val name: String = "",
    @Json(name = "time_zone_offset") val offset: Int = 0,
    @Json(name = "auto_time_zone") val autoTimeZone: Boolean = false,
)
