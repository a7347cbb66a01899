/*
 * Describes a file by name, content type, byte size and checksum, each mapped to a snake_case JSON
 * key.
 */
package com.evberio.hey.library.origin.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BlobAttributes(
    @Json(name = "filename")
    val fileName: String,
    @Json(name = "content_type")
    val contentType: String,
    @Json(name = "byte_size")
    val byteSize: Long,
    @Json(name = "checksum")
    val checksum: String
)
