/*
 * Holds the top-level list of entries read from the JSON field "items".
 */
package com.evberio.heyshared.library.models.renvonix

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.Serializable

/**
 * A missing "items" field decodes to an empty list.
 */
@Serializable
@JsonClass(generateAdapter = true)
data class ApiRenvoNix(
    @Json(name = "items")
    val items: List<ApiRenvoNixItem> = emptyList(),
)
