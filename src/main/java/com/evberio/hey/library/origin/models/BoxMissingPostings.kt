/*
 * Holds the list of Long ids read from a JSON "ids" field.
 */
package com.evberio.hey.library.origin.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BoxMissingPostings(
  @Json(name = "ids")
  val ids: List<Long>
)
