/*
 * Pairs a numeric id with an Int position; both JSON keys match the property names.
 */
package com.evberio.hey.models.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiMoveSticky(
        @Json(name = "id")
        val id: Long,
        @Json(name = "position")
        val position: Int
)
