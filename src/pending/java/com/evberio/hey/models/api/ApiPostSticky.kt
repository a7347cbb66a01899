/*
 * Wraps a single required string, sent and read under the JSON key body.
 */
package com.evberio.hey.models.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiPostSticky(
        @Json(name = "body")
        val body: String
)
