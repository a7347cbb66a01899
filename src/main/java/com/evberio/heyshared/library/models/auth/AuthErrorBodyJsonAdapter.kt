/*
 * Reads and writes AuthErrorBody as a JSON object with the keys error and error_description, both
 * nullable strings handled by one shared nullable string adapter. Neither field has a default, so
 * no bitmask or reflective constructor is needed, and the ordinary constructor always builds the
 * result.
 */
package com.evberio.heyshared.library.models.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AuthErrorBodyJsonAdapter(
    moshi: Moshi
    ) : JsonAdapter<AuthErrorBody>() {
      private val options: JsonReader.Options = JsonReader.Options.of("error", "error_description")

      private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
          emptySet(), "error")

      override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(")
          .append("AuthErrorBody").append(")") }

      override fun fromJson(reader: JsonReader): AuthErrorBody {
        var error: String? = null
        var errorDescription: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
          when (reader.selectName(options)) {
            -1 -> {
              reader.skipName()
              // An unknown key is skipped with its whole value, nested objects included.
              reader.skipValue()
            }
            // If a key appears twice, the later value overwrites the earlier one.
            0 -> error = nullableStringAdapter.fromJson(reader)
            1 -> errorDescription = nullableStringAdapter.fromJson(reader)
          }
        }
        reader.endObject()
        // Absence and explicit null are not told apart here: both leave the field null.
        return AuthErrorBody(
            error = error,
            errorDescription = errorDescription
            )
      }

      override fun toJson(writer: JsonWriter, value_: AuthErrorBody?) {
        if (value_ == null) {
          // A null body is refused; nullSafe must wrap this adapter to write JSON null.
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.error)
        writer.name("error_description")
        nullableStringAdapter.toJson(writer, value_.errorDescription)
        writer.endObject()
      }
}
