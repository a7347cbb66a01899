/*
 * Converts ProposedAttachment to and from a JSON object holding the single key blob, passing the
 * nested value to the BlobAttributes adapter from Moshi. The one property has no default, so there
 * is no bitmask or reflective constructor, and fromJson calls the constructor directly.
 */
package com.evberio.hey.library.origin.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProposedAttachmentJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ProposedAttachment>() {
  private val options: JsonReader.Options = JsonReader.Options.of("blob")

  private val blobAttributesAdapter: JsonAdapter<BlobAttributes> = moshi.adapter<BlobAttributes>(
    BlobAttributes::class.java, emptySet(),
    "blobAttributes"
  )

  override fun fromJson(reader: JsonReader): ProposedAttachment {
    var blobAttributes: BlobAttributes? = null

    // If the blob key appears more than once, the last value read is kept.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null fails here with unexpectedNull. An absent key fails after the loop with
        // missingProperty.
        0 -> blobAttributes = blobAttributesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
          "blobAttributes", "blob", reader
        )
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ProposedAttachment(
      blobAttributes = blobAttributes ?: throw Util.missingProperty(
        "blobAttributes", "blob",
        reader
      )
    )
  }

  override fun toJson(writer: JsonWriter, value_: ProposedAttachment?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("blob")
    blobAttributesAdapter.toJson(writer, value_.blobAttributes)
    writer.endObject()
  }

  /**
   * Capacity 40 equals the length of GeneratedJsonAdapter(ProposedAttachment).
   */
  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("ProposedAttachment").append(')')
  }
}
