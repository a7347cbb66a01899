/*
 * Lists the two clock styles, read and written as twelve_hour and twenty_four_hour.
 */
package com.evberio.heyshared.library.models.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.Serializable

@Serializable
@JsonClass(generateAdapter = false)
enum class TimeFormat {
    @Json(name = "twelve_hour") Hours12,
    @Json(name = "twenty_four_hour") Hours24,
}
