/*
 * Data model for an attachment, serialized with a generated Moshi adapter and with kotlinx
 * serialization; only presentation is optional, defaulting to null.
 */
package com.evberio.shared.library.trix.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.Serializable

@JsonClass(generateAdapter = true)
@Serializable
data class TrixAttachment(
  @Json(name = "sgid")
  val sgid: String,
  @Json(name = "filename")
  val fileName: String,
  @Json(name = "filesize")
  val fileSize: Long,
  @Json(name = "contentType")
  val contentType: String,
  @Json(name = "signedId")
  val signedId: String,
  @Json(name = "data_key")
  val dataKey: String,
  @Json(name = "presentation")
  val presentation: String? = null,
) {
  /**
   * Empty companion object on which extensions can be declared.
   */
  companion object
}
