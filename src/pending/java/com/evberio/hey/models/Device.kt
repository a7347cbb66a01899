/*
 * Device description sent as JSON: name defaults to Build.MODEL, platform to android, and the
 * endpoint id and token may be null.
 */
package com.evberio.hey.models

import android.os.Build
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Device(@Json(name = "name") val name: String = Build.MODEL,
                  @Json(name = "platform") val platform: String = "android",
                  @Json(name = "endpoint_id") val endpointId: String? = null,
                  @Json(name = "token") val fcmToken: String? = null,
                  @Json(name = "silent") val silent: Boolean = false)
