/*
 * Describes a device registration for JSON, set up for both Moshi and kotlinx serialization; name
 * defaults to the Android build model, platform to "android", and only app lacks a default.
 */
package com.evberio.heyshared.library.models.device.api

import android.os.Build
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.Serializable

@Serializable
@JsonClass(generateAdapter = true)
data class ApiDevice(

    @Json(name = "name")
    val name: String = Build.MODEL,

    @Json(name = "platform")
    val platform: String = "android",

    @Json(name = "app")
    val app: AppType,

    @Json(name = "token")
    val fcmToken: String? = null,

    @Json(name = "endpoint_id")
    val endpointId: String? = null,

    @Json(name = "silent")
    val silent: Boolean = false,

    )
