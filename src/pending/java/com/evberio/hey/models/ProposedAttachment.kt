/*
 * Wraps the blob attributes that the JSON nests under the blob key.
 */
package com.evberio.hey.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProposedAttachment(
    @Json(name = "blob") val blobAttributes: BlobAttributes
)
