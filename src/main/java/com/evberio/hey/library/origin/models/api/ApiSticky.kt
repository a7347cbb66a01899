/*
 * Holds an id and a text body; Moshi generates its JSON adapter from the annotations.
 */
package com.evberio.hey.library.origin.models.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiSticky(
    @Json(name = "id")
    val id: Long,
    @Json(name = "body")
    val body: String
)
