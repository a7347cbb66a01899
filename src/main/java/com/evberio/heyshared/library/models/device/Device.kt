/*
 * Holds a device's push registration: an optional token and endpoint id, plus a silent flag; every
 * field has a default, so no arguments are needed.
 */
package com.evberio.heyshared.library.models.device

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.Serializable

@JsonClass(generateAdapter = true)
@Serializable
data class Device(
    @Json(name = "token")
    val fcmToken: String? = null,
    @Json(name = "endpoint_id")
    val endpointId: String? = null,
    @Json(name = "silent")
    val silent: Boolean = false,
)
