/*
 * Moshi model for a JSON object carrying the posting ids under the key posting_ids.
 */
package com.evberio.hey.library.origin.models.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiNewBoxGroup(@Json(name = "posting_ids") val postingIds: List<Long>)
