/*
 * Converts Attachment objects to and from JSON, where all eight fields are required and non-null.
 * fromJson matches keys by index against the options list, hands each value to a String, Long or
 * DirectUpload adapter, skips unknown keys and builds the Attachment only once the object has
 * closed; toJson writes the same eight snake_case keys in a fixed order.
 */
package com.evberio.hey.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AttachmentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Attachment>() {
  /**
   * The JSON names are snake_case while the properties are camelCase, e.g. byte_size at index 4
   * fills byteSize; list position must match the when branch numbers.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "key", "filename", "content_type",
      "byte_size", "signed_id", "attachable_sgid", "direct_upload")

  /**
   * Six of the eight fields are strings and share this one adapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "byteSize")

  /**
   * The nested direct_upload object is decoded by whatever adapter Moshi provides for
   * DirectUpload, so its shape is checked there, not here.
   */
  private val directUploadAdapter: JsonAdapter<DirectUpload> = moshi.adapter(DirectUpload::class.java,
      emptySet(), "directUpload")

  override fun fromJson(reader: JsonReader): Attachment {
    var id: String? = null
    var key: String? = null
    var fileName: String? = null
    var contentType: String? = null
    var byteSize: Long? = null
    var signedId: String? = null
    var attachableSgid: String? = null
    var directUpload: DirectUpload? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
        2 -> fileName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileName",
            "filename", reader)
        3 -> contentType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentType",
            "content_type", reader)
        // byte_size goes through Moshi's Long adapter, so a fractional number or a quoted
        // non-number fails instead of being truncated.
        4 -> byteSize = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("byteSize",
            "byte_size", reader)
        5 -> signedId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signedId",
            "signed_id", reader)
        6 -> attachableSgid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "attachableSgid", "attachable_sgid", reader)
        // direct_upload cannot be null either; no field of Attachment is optional in this adapter.
        7 -> directUpload = directUploadAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "directUpload", "direct_upload", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys are reported in the order checked here, so a body missing both key and filename
    // throws for key first.
    return Attachment(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        key = key ?: throw Util.missingProperty("key", "key", reader),
        fileName = fileName ?: throw Util.missingProperty("fileName", "filename", reader),
        contentType = contentType ?: throw Util.missingProperty("contentType", "content_type",
            reader),
        byteSize = byteSize ?: throw Util.missingProperty("byteSize", "byte_size", reader),
        signedId = signedId ?: throw Util.missingProperty("signedId", "signed_id", reader),
        attachableSgid = attachableSgid ?: throw Util.missingProperty("attachableSgid",
            "attachable_sgid", reader),
        directUpload = directUpload ?: throw Util.missingProperty("directUpload", "direct_upload",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Attachment?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the options list, which keeps output stable for the
    // same Attachment.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("filename")
    stringAdapter.toJson(writer, value_.fileName)
    writer.name("content_type")
    stringAdapter.toJson(writer, value_.contentType)
    writer.name("byte_size")
    longAdapter.toJson(writer, value_.byteSize)
    writer.name("signed_id")
    stringAdapter.toJson(writer, value_.signedId)
    writer.name("attachable_sgid")
    stringAdapter.toJson(writer, value_.attachableSgid)
    writer.name("direct_upload")
    directUploadAdapter.toJson(writer, value_.directUpload)
    writer.endObject()
  }

  /**
   * 32 equals 21 characters of "GeneratedJsonAdapter(", 10 of "Attachment" and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("Attachment").append(')')
    }
}
