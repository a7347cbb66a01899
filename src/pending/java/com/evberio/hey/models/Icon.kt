/*
 * Pairs an optional name with an optional URL read from android_url.
 */
package com.evberio.hey.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Icon(
    @Json(name = "name") val name: String?,
    @Json(name = "android_url") val url: String?
)
