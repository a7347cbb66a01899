/*
 * Converts a PostingProject to and from a flat JSON object with six keys through Moshi. fromJson
 * accepts the keys in any order and skips unknown ones. It builds the object only after the
 * closing brace, so an explicit null and an absent key both fail with an exception. toJson always
 * writes the six keys in a fixed order. The Long and String adapters are looked up once, when the
 * adapter is constructed, and are reused for every field of their type.
 */
package com.evberio.hey.models.database

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** @suppress */
public class PostingProjectJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PostingProject>() {
  /**
   * selectName returns a key's position in this list, so the numbered when branches in fromJson
   * depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "postingId", "scopeId",
      "scopeType", "name", "appUrl")

  /**
   * One Long adapter serves id, postingId and scopeId; "id" is only the property name given for
   * the lookup.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "scopeType")

  @Suppress("NullableProblems")
  public override fun fromJson(reader: JsonReader): PostingProject {
    // Each local starts as null, so a value still null after the loop means its key never
    // appeared.
    var id: Long? = null
    var postingId: Long? = null
    var scopeId: Long? = null
    var scopeType: String? = null
    var name: String? = null
    var appUrl: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here with unexpectedNull. A key that appears twice is read
        // again, and its later value wins.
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
          // skipName leaves the value pending, and without this call the next hasNext would land
          // on that value instead of the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked in argument order, so for {"id":1,"postingId":2} the exception
    // names scopeId.
    return PostingProject(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        postingId = postingId ?: throw Util.missingProperty("postingId", "postingId", reader),
        scopeId = scopeId ?: throw Util.missingProperty("scopeId", "scopeId", reader),
        scopeType = scopeType ?: throw Util.missingProperty("scopeType", "scopeType", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        appUrl = appUrl ?: throw Util.missingProperty("appUrl", "appUrl", reader)
    )
  }

  @Suppress("NullableProblems")
  public override fun toJson(writer: JsonWriter, value_: PostingProject?) {
    // A null value is refused here rather than written as JSON null; callers wrap the adapter with
    // nullSafe() to allow it.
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
   * The capacity of 36 equals the length of the result: 21 characters for "GeneratedJsonAdapter(",
   * 14 for the class name and 1 for ")".
   */
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("PostingProject").append(')')
    }
}
