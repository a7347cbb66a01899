/*
 * Holds a device's token, endpoint id and silent flag, all optional and defaulting to null, null
 * and false, under the same JSON keys ApiDevice uses.
 */
package com.evberio.heyshared.library.models.device.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.Serializable

@Serializable
@JsonClass(generateAdapter = true)
data class ApiDeviceResponse(

    @Json(name = "token")
    val fcmToken: String? = null,

    @Json(name = "endpoint_id")
    val endpointId: String? = null,

    @Json(name = "silent")
    val silent: Boolean = false,

    )
