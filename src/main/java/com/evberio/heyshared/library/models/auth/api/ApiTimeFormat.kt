/*
 * Moshi reads and writes each constant by its @Json string, e.g. TwelveHour as twelve_hour.
 */
package com.evberio.heyshared.library.models.auth.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.serialization.Serializable

@JsonClass(generateAdapter = false)
@Serializable
enum class ApiTimeFormat {
    @Json(name = "twelve_hour") TwelveHour,
    @Json(name = "twenty_four_hour") TwentyFourHour,
}
