/*
 * Decodes an extension's id, name and app URL from API JSON, and all three keys are required.
 */
package com.evberio.hey.models.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiExtension(
        @Json(name = "id") val id: Long,
        @Json(name = "name") val name: String,
        @Json(name = "app_url") val appUrl: String
)
