/*
 * Holds a workflow read from JSON, with @Json mapping snake_case keys such as app_url onto the
 * properties.
 */
package com.evberio.hey.models.api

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
