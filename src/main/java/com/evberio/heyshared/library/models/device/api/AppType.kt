/*
 * Lists the app kinds a device can register for, written in JSON as "email" and "calendar".
 */
package com.evberio.heyshared.library.models.device.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.Serializable

@Serializable
@JsonClass(generateAdapter = false)
enum class AppType {
    @Json(name = "email")
    EMAIL,

    @Json(name = "calendar")
    CALENDAR
}
