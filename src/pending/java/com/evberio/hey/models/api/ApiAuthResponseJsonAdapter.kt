/*
 * Converts ApiAuthResponse to and from a JSON object with access_token and refresh_token strings,
 * sharing one String adapter for both. fromJson collects both values and skips unknown keys. It
 * throws unexpectedNull for a JSON null and missingProperty for an absent key. toJson writes
 * access_token first and then refresh_token.
 */
package com.evberio.hey.models.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.NullPointerException

class ApiAuthResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ApiAuthResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("access_token", "refresh_token")

  /**
   * One String adapter is reused for both tokens.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "accessToken")

  override fun fromJson(reader: JsonReader): ApiAuthResponse {
    var accessToken: String? = null
    var refreshToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "accessToken", "access_token", reader)
        // A repeated key overwrites the earlier token, and a null value throws at once.
        1 -> refreshToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "refreshToken", "refresh_token", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missingProperty checks run in argument order, so when both keys are absent the error
    // names accessToken.
    return ApiAuthResponse(
        accessToken = accessToken ?: throw Util.missingProperty("accessToken", "access_token",
            reader),
        refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken", "refresh_token",
            reader)
    )
  }

  /**
   * Null input throws; use nullSafe() to write null.
   */
  override fun toJson(writer: JsonWriter, value: ApiAuthResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("access_token")
    stringAdapter.toJson(writer, value.accessToken)
    writer.name("refresh_token")
    stringAdapter.toJson(writer, value.refreshToken)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ApiAuthResponse)"
}
