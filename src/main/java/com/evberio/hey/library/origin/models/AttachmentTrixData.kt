/*
 * Holds the metadata of one attachment as JSON, where filename and filesize are lowercase keys and
 * presentation is the only optional field.
 */
package com.evberio.hey.library.origin.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AttachmentTrixData(
    val sgid: String,
    @Json(name = "filename")
    val fileName: String,
    @Json(name = "filesize")
    val fileSize: Long,
    val contentType: String,
    val signedId: String,
    val presentation: String? = null,
)
