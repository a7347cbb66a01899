/*
 * Holds an uploaded file's metadata decoded from JSON, each property bound to its snake_case key,
 * and is Parcelable together with its nested DirectUpload so it can travel in a Bundle or Intent.
 */
package com.evberio.hey.library.origin.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Attachment(
    @Json(name = "id")
    val id: String,
    @Json(name = "key")
    val key: String,
    @Json(name = "filename")
    val fileName: String,
    @Json(name = "content_type")
    val contentType: String,
    @Json(name = "byte_size")
    val byteSize: Long,
    @Json(name = "signed_id")
    val signedId: String,
    @Json(name = "attachable_sgid")
    val attachableSgid: String,
    @Json(name = "direct_upload")
    val directUpload: DirectUpload
) : Parcelable
