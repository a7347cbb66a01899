/*
 * Converts between JSON objects and BoxMissingPostings, matching only the key "ids" and handing
 * its list to a List<Long> adapter taken from Moshi at construction. fromJson reads the whole
 * object first and builds the result only after endObject. toJson always writes exactly one "ids"
 * field.
 */
package com.evberio.hey.library.origin.models

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BoxMissingPostingsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BoxMissingPostings>() {

  private val options: JsonReader.Options = JsonReader.Options.of("ids")

  private val listOfLongAdapter: JsonAdapter<List<Long>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
          emptySet(), "ids")

  override fun fromJson(reader: JsonReader): BoxMissingPostings {
    var ids: List<Long>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is "ids" in options and -1 is any other name; a repeated "ids" key overwrites the
      // earlier value, so the last one wins.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null fails here at once, while an absent key fails only after the
          // object ends; {"ids":[1,2],"x":3} yields ids [1,2].
          ids = listOfLongAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ids", "ids",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    return BoxMissingPostings(
        ids = ids ?: throw Util.missingProperty("ids", "ids", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: BoxMissingPostings?) {
    // A null value is refused rather than written as JSON null; nullSafe() wraps the adapter for
    // that case.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("ids")
    listOfLongAdapter.toJson(writer, value.ids)
    writer.endObject()
  }

  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("BoxMissingPostings").append(')')
  }
}
