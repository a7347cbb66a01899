/*
 * Wraps one required BlobAttributes value, read from the JSON key blob.
 */
package com.evberio.hey.library.origin.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProposedAttachment(
  @Json(name = "blob") val blobAttributes: BlobAttributes
)
