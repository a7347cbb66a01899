/*
 * Decodes a folder record from API JSON, where every key is required.
 */
package com.evberio.hey.models.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Both timestamps stay as the raw strings sent in the JSON.
 */
@JsonClass(generateAdapter = true)
data class ApiFolder(
        @Json(name = "id") val id: Long,
        @Json(name = "name") val name: String,
        @Json(name = "app_url") val appUrl: String,
        @Json(name = "updated_at") val updatedAt: String,
        @Json(name = "created_at") val createdAt: String
)
