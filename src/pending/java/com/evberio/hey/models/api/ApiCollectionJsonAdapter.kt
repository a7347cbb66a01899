/*
 * Converts ApiCollection to and from a JSON object with five required keys. fromJson matches each
 * key against options, decodes the value with the Long or String adapter and ignores unknown keys.
 * It builds the object only after endObject, throwing if any of the five locals is still null.
 * toJson emits the keys in the same order as options.
 */
package com.evberio.hey.models.api

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

internal class ApiCollectionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiCollection>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "app_url",
      "updated_at", "created_at")
  /**
   * The same String adapter decodes name, app_url, updated_at and created_at, since the lookup
   * depends on the type, not the field.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  override fun fromJson(reader: JsonReader): ApiCollection {
    // Locals start null so that "never seen" can be told apart after the loop; a JSON null is
    // rejected earlier, inside the loop.
    var id: Long? = null
    var name: String? = null
    var appUrl: String? = null
    var updatedAt: String? = null
    var createdAt: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Returns the position in options, so "app_url" gives 2; a name outside the list gives -1.
      when (reader.selectName(options)) {
        0 -> {
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        }
        2 -> {
          appUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appUrl", "app_url",
              reader)
        }
        3 -> {
          updatedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updatedAt",
              "updated_at", reader)
        }
        4 -> {
          createdAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt",
              "created_at", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well leaves the reader positioned at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked in constructor-argument order, so with both id and name absent the
    // error names id.
    return ApiCollection(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        appUrl = appUrl ?: throw Util.missingProperty("appUrl", "app_url", reader),
        updatedAt = updatedAt ?: throw Util.missingProperty("updatedAt", "updated_at", reader),
        createdAt = createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ApiCollection?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("app_url")
    stringAdapter.toJson(writer, value.appUrl)
    writer.name("updated_at")
    stringAdapter.toJson(writer, value.updatedAt)
    writer.name("created_at")
    stringAdapter.toJson(writer, value.createdAt)
    writer.endObject()
  }

  /**
   * 35 is 21 for the prefix, 13 for "ApiCollection" and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ApiCollection").append(')') }
}
