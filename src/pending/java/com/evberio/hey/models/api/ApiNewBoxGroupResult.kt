package com.evberio.hey.models.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Result object carrying only the numeric id under the JSON key id.
 */
@JsonClass(generateAdapter = true)
data class ApiNewBoxGroupResult(
        @Json(name = "id")
        val id: Long
)
