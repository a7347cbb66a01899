/*
 * Holds an extension's required id, name and app URL, read from the JSON keys id, name and
 * app_url.
 */
package com.evberio.hey.library.origin.models.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiExtension(
    @Json(name = "id") val id: Long,
    @Json(name = "name") val name: String,
    @Json(name = "app_url") val appUrl: String,
)
