/*
 * Holds an optional url read from a message's metadata JSON.
 */
package com.evberio.hey.extensions

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageMetadata(
    @param:Json(name = "url") val url: String? = null
)
