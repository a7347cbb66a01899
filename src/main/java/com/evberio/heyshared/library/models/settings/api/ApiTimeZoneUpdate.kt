/*
 * Carries a time zone change as four required fields, each mapped by @Json to a snake_case key for
 * Moshi. kotlinx.serialization ignores @Json, so under it the keys are the property names.
 */
package com.evberio.heyshared.library.models.settings.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.Serializable

@JsonClass(generateAdapter = true)
@Serializable
data class ApiTimeZoneUpdate(
    @Json(name = "time_zone")
    val timeZone: String,
    @Json(name = "time_zone_name")
    val timeZoneName: String,
    @Json(name = "time_zone_offset")
    val timeZoneOffset: Int,
    @Json(name = "notify_time_zone_updated")
    val notifyTimeZoneUpdated: Boolean
)
