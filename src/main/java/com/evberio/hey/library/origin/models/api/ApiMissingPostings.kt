/*
 * Holds the posting ids as one string, read from JSON key "posting_ids".
 */
package com.evberio.hey.library.origin.models.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiMissingPostings(
  @Json(name = "posting_ids")
  val postingIds: String
)
