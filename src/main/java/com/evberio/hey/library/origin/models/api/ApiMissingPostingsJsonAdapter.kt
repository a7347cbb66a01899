/*
 * Maps ApiMissingPostings to and from a JSON object whose single known key is "posting_ids", using
 * Moshi's String adapter for the value. Reading skips any other key with its value, keeps the last
 * "posting_ids" seen, and builds the object once endObject succeeds; writing always emits just
 * that one key.
 */
package com.evberio.hey.library.origin.models.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiMissingPostingsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiMissingPostings>() {

  private val options: JsonReader.Options = JsonReader.Options.of("posting_ids")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "postingIds")

  override fun fromJson(reader: JsonReader): ApiMissingPostings {
    var postingIds: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 only for "posting_ids", the sole entry in options, and -1 for every
      // other name.
      when (reader.selectName(options)) {
        0 -> {
          // Errors name both the property postingIds and the JSON key posting_ids; a JSON null
          // fails here, whereas a missing key fails only after the loop.
          postingIds = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("postingIds",
              "posting_ids", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    return ApiMissingPostings(
        postingIds = postingIds ?: throw Util.missingProperty("postingIds", "posting_ids", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ApiMissingPostings?) {
    // Writing a null value throws instead of producing JSON null, so nullable fields need the
    // nullSafe() wrapper.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("posting_ids")
    stringAdapter.toJson(writer, value.postingIds)
    writer.endObject()
  }

  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("ApiMissingPostings").append(')')
  }
}
