/*
 * Converts ApiAuthRefreshResponse to and from a JSON object holding a single access_token string.
 * Unknown keys are skipped. A JSON null value fails immediately, and an absent key fails once the
 * object has been read.
 */
package com.evberio.hey.models.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.NullPointerException

class ApiAuthRefreshResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ApiAuthRefreshResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("access_token")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "accessToken")

  override fun fromJson(reader: JsonReader): ApiAuthRefreshResponse {
    var accessToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null value throws unexpectedNull; a repeated key keeps the last value.
        0 -> accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "accessToken", "access_token", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missingProperty check runs only after endObject, so an absent key is reported once the
    // whole object has been consumed.
    return ApiAuthRefreshResponse(
        accessToken = accessToken ?: throw Util.missingProperty("accessToken", "access_token",
            reader)
    )
  }

  /**
   * Null input throws; use nullSafe() to write null.
   */
  override fun toJson(writer: JsonWriter, value: ApiAuthRefreshResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("access_token")
    stringAdapter.toJson(writer, value.accessToken)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ApiAuthRefreshResponse)"
}
