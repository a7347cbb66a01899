/*
 * Holds a single posting_ids string, mapped to the Kotlin property postingIds.
 */
package com.evberio.hey.models.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiMissingPostings(
        @Json(name = "posting_ids")
        val postingIds: String
)
