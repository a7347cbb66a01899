/*
 * Holds a saved HTTP response's metadata as a Moshi-serializable record; updatedAt falls back to
 * construction time when not supplied.
 */
package com.evberio.hey.models.database

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class OfflineResponse(
    val url: String,
    val canonicalUrl: String?,
    val mimeType: String,
    val encoding: String,
    val statusCode: Int,
    val reasonPhrase: String,
    val updatedAt: Date = Date(),
    val responseHeaders: Map<*, *>,
    val responseFilename: String
)
