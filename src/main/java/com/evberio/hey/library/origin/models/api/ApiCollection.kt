/*
 * Models a named collection with an id, an app URL, and creation and update timestamps kept as raw
 * strings; every property is required.
 */
package com.evberio.hey.library.origin.models.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiCollection(
    @param:Json(name = "id") val id: Long,
    @param:Json(name = "name") val name: String,
    @param:Json(name = "app_url") val appUrl: String,
    @param:Json(name = "updated_at") val updatedAt: String,
    @param:Json(name = "created_at") val createdAt: String,
)
