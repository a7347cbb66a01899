/*
 * Turns ServerDraft values into JSON objects and back, using four string fields: location,
 * editLocation, title and description. fromJson reads the object in one pass, matching each name
 * to an index in the options table and reading every value through one shared string adapter, and
 * builds the ServerDraft only after the object has ended.
 */
package com.evberio.hey.library.origin.feature.bridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AutodraftComponent_ServerDraftJsonAdapter(moshi: Moshi) :
    JsonAdapter<ServerDraft>() {
  /**
   * The order fixes the indexes selectName returns, 0 for location through 3 for description, and
   * the branches in fromJson depend on them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("location", "editLocation",
      "title", "description")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "location")

  override fun fromJson(reader: JsonReader): ServerDraft {
    var location: String? = null
    var editLocation: String? = null
    var title: String? = null
    var description: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws at once, so a local that is still null after the loop can
        // only mean that its name never appeared.
        0 -> location = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location",
            "location", reader)
        1 -> editLocation = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "editLocation", "editLocation", reader)
        2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        3 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
            "description", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each absent name throws a missing-property error here; for example, an object that lacks
    // only editLocation fails on that field.
    return ServerDraft(
        location = location ?: throw Util.missingProperty("location", "location", reader),
        editLocation = editLocation ?: throw Util.missingProperty("editLocation", "editLocation",
            reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        description = description ?: throw Util.missingProperty("description", "description",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ServerDraft?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("location")
    stringAdapter.toJson(writer, value.location)
    writer.name("editLocation")
    stringAdapter.toJson(writer, value.editLocation)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.endObject()
  }

  override fun toString(): String = buildString(52) {
    append("GeneratedJsonAdapter(").append("ServerDraft").append(')')
  }
}
