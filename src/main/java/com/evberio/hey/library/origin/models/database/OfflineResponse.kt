/*
 * Records an HTTP response: its URL, an optional canonical URL, MIME type, encoding, status code,
 * reason phrase, headers and a response filename. Only canonicalUrl may be null, and updatedAt
 * defaults to the moment of construction.
 */
package com.evberio.hey.library.origin.models.database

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
    val responseHeaders: Map<String, String>,
    val responseFilename: String
)
