/*
 * Holds one workflow record from the API; each property maps to the JSON key in its annotation,
 * and none may be absent or null.
 */
package com.evberio.hey.library.origin.models.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiWorkflow(
    @Json(name = "id") val id: Long,
    @Json(name = "name") val name: String,
    @Json(name = "app_url") val appUrl: String,
    @Json(name = "updated_at") val updatedAt: String,
    @Json(name = "created_at") val createdAt: String
)
