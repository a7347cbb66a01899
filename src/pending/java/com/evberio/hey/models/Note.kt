/*
 * Holds a note by id, whose content is null when JSON leaves it out.
 */
package com.evberio.hey.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Note(
    @Json(name = "id") val id: Long,
    @Json(name = "content") val content: String? = null
)
