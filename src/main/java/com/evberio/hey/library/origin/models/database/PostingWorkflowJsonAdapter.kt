/*
 * Converts PostingWorkflow to and from a JSON object, and has the same shape as the project
 * adapter. The constructor builds the names table and the long and string delegates once, and both
 * directions reuse them. fromJson reads keys in any order into nullable locals and skips keys it
 * does not know. It builds the result only after the object ends, and fails on any of the six
 * fields that never appeared. toJson emits every field in a fixed order.
 */
package com.evberio.hey.library.origin.models.database

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

public class PostingWorkflowJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PostingWorkflow>() {
  /**
   * Branch numbers in fromJson are positions in this list, so inserting or reordering names
   * changes which field each value lands in.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "postingId", "boxId",
      "boxType", "name", "appUrl")

  /**
   * Reads and writes id, postingId and boxId; "id" only labels error messages.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "id")

  /**
   * Handles all three string fields; "boxType" is only the label used for errors.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "boxType")

  public override fun fromJson(reader: JsonReader): PostingWorkflow {
    var id: Long? = null
    var postingId: Long? = null
    var boxId: Long? = null
    var boxType: String? = null
    var name: String? = null
    var appUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Returns -1 for names outside options; a duplicate known key replaces the earlier value.
      when (reader.selectName(options)) {
        // A present-but-null value throws unexpectedNull here, which differs from the
        // missingProperty error for an absent key.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)

        1 -> postingId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("postingId",
            "postingId", reader)

        2 -> boxId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("boxId", "boxId",
            reader)

        3 -> boxType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("boxType",
            "boxType", reader)

        4 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)

        5 -> appUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appUrl", "appUrl",
            reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Closing the object first means the missing-field checks see the whole input.
    reader.endObject()
    // Fields are checked in argument order, so JSON containing only id and postingId reports boxId
    // as missing.
    return PostingWorkflow(
      id = id ?: throw Util.missingProperty("id", "id", reader),
      postingId = postingId ?: throw Util.missingProperty("postingId", "postingId", reader),
      boxId = boxId ?: throw Util.missingProperty("boxId", "boxId", reader),
      boxType = boxType ?: throw Util.missingProperty("boxType", "boxType", reader),
      name = name ?: throw Util.missingProperty("name", "name", reader),
      appUrl = appUrl ?: throw Util.missingProperty("appUrl", "appUrl", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PostingWorkflow?) {
    // Null is rejected rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("postingId")
    longAdapter.toJson(writer, value_.postingId)
    writer.name("boxId")
    longAdapter.toJson(writer, value_.boxId)
    writer.name("boxType")
    stringAdapter.toJson(writer, value_.boxType)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("appUrl")
    stringAdapter.toJson(writer, value_.appUrl)
    writer.endObject()
  }

  /**
   * Capacity 37 equals 21 prefix characters, 15 for the class name and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("PostingWorkflow").append(')')
  }
}
