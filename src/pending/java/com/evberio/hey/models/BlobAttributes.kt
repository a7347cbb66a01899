/*
 * Describes a file's name, content type, size in bytes and checksum for JSON exchange.
 */
package com.evberio.hey.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BlobAttributes(
  @Json(name = "filename") val fileName: String,
  @Json(name = "content_type") val contentType: String,
  @Json(name = "byte_size") val byteSize: Long,
  @Json(name = "checksum") val checksum: String
)
