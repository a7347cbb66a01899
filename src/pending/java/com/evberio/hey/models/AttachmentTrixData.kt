/*
 * Carries an attachment's sgid, file name, size, content type and signed id; its JSON keys are
 * camelCase, and presentation defaults to null when absent.
 */
package com.evberio.hey.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AttachmentTrixData(
    @Json(name = "sgid") val sgid: String,
    @Json(name = "filename") val fileName: String,
    @Json(name = "filesize") val fileSize: Long,
    @Json(name = "contentType") val contentType: String,
    @Json(name = "signedId") val signedId: String,
    @Json(name = "presentation") val presentation: String? = null
)
