/*
 * Holds the posting ids as a list of Long numbers, read and written under posting_ids.
 */
package com.evberio.hey.models.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiNewBoxGroup(
        @Json(name = "posting_ids")
        val postingIds: List<Long>
)
