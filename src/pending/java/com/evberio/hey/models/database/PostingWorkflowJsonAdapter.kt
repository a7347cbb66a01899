/*
 * Reads and writes a PostingWorkflow as one JSON object with six required keys. fromJson stores
 * each recognised key in a nullable local and discards any other key. Once the object is closed,
 * it constructs the record and throws if any key was absent. toJson emits the fields in the same
 * order as the options list and refuses a null root value.
 */
package com.evberio.hey.models.database

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** @suppress */
public class PostingWorkflowJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PostingWorkflow>() {
  /**
   * The when in fromJson matches on positions in this list (id is 0, appUrl is 5), so adding or
   * reordering keys means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "postingId", "scopeId",
      "scopeType", "name", "appUrl")

  /**
   * The same Long adapter handles all three numeric fields.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "scopeType")

  @Suppress("NullableProblems")
  public override fun fromJson(reader: JsonReader): PostingWorkflow {
    // Null here is the marker for "not seen yet", which the constructor call after the loop turns
    // into missingProperty.
    var id: Long? = null
    var postingId: Long? = null
    var scopeId: Long? = null
    var scopeType: String? = null
    var name: String? = null
    var appUrl: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null value for a key throws at once, before the whole object has been read.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> postingId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("postingId",
            "postingId", reader)
        2 -> scopeId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scopeId",
            "scopeId", reader)
        3 -> scopeType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scopeType",
            "scopeType", reader)
        4 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        5 -> appUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appUrl",
            "appUrl", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Consumes the unknown key's whole value, including nested objects or arrays, so the
          // loop stays aligned on names.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The first absent key in argument order is the one reported; an empty object {} reports id.
    return PostingWorkflow(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        postingId = postingId ?: throw Util.missingProperty("postingId", "postingId", reader),
        scopeId = scopeId ?: throw Util.missingProperty("scopeId", "scopeId", reader),
        scopeType = scopeType ?: throw Util.missingProperty("scopeType", "scopeType", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        appUrl = appUrl ?: throw Util.missingProperty("appUrl", "appUrl", reader)
    )
  }

  @Suppress("NullableProblems")
  public override fun toJson(writer: JsonWriter, value_: PostingWorkflow?) {
    // Writing null is only possible through a nullSafe() wrapper around this adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)

    writer.name("postingId")
    longAdapter.toJson(writer, value_.postingId)

    writer.name("scopeId")
    longAdapter.toJson(writer, value_.scopeId)

    writer.name("scopeType")
    stringAdapter.toJson(writer, value_.scopeType)

    writer.name("name")
    stringAdapter.toJson(writer, value_.name)

    writer.name("appUrl")
    stringAdapter.toJson(writer, value_.appUrl)

    writer.endObject()
  }

  /**
   * 37 is 21 + 15 + 1, the exact length of "GeneratedJsonAdapter(PostingWorkflow)".
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("PostingWorkflow").append(')')
    }
}
