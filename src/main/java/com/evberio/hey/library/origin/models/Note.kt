/*
 * Holds a note's numeric id and optional text, with content defaulting to null.
 */
package com.evberio.hey.library.origin.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Note(
  @Json(name = "id") val id: Long,
  @Json(name = "content") val content: String? = null
)
