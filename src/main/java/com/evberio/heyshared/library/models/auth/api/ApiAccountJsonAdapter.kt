/*
 * Converts between JSON objects and ApiAccount for Moshi, reading and writing the six keys id,
 * name, purpose, domain, status and trial. The constructor gets one delegate adapter per value
 * type from the given Moshi, and fromJson and toJson reuse these for every object. fromJson stores
 * each key in a local nullable slot and builds the account only after the object closes, so key
 * order in the input does not matter.
 */
package com.evberio.heyshared.library.models.auth.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ApiAccountJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiAccount>() {
  /**
   * The order here sets the index that selectName returns, from id at 0 to trial at 5, and these
   * indices match the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "purpose",
      "domain", "status", "trial")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * Used for both domain and status, the only fields that may stay null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "domain")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "trial")

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ApiAccount").append(')')
  }

  public override fun fromJson(reader: JsonReader): ApiAccount {
    var id: Long? = null
    var name: String? = null
    var purpose: String? = null
    var domain: String? = null
    var status: String? = null
    var trial: Boolean? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A key not in options gives -1, and its name and value are skipped. A repeated key
      // overwrites its earlier slot.
      when (reader.selectName(this.options)) {
        0 -> {
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        }
        2 -> {
          purpose = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("purpose",
              "purpose", reader)
        }
        3 -> {
          domain = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          status = nullableStringAdapter.fromJson(reader)
        }
        5 -> {
          trial = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trial", "trial",
              reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // A required key that never appeared throws here, while an absent domain or status becomes
    // null. For example, {"id":1,"name":"a","purpose":"b","trial":false} gives an account whose
    // domain and status are null.
    return ApiAccount(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        purpose = purpose ?: throw Util.missingProperty("purpose", "purpose", reader),
        domain = domain,
        status = status,
        trial = trial ?: throw Util.missingProperty("trial", "trial", reader))
  }

  /**
   * A null value is rejected instead of being written as JSON null. Keys are always written in the
   * fixed order from id to trial, whatever order the input had.
   */
  public override fun toJson(writer: JsonWriter, value: ApiAccount?) {
    if (value === null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    } else {
      writer.beginObject()
      writer.name("id")
      longAdapter.toJson(writer, value.id)

      writer.name("name")
      stringAdapter.toJson(writer, value.name)

      writer.name("purpose")
      stringAdapter.toJson(writer, value.purpose)

      writer.name("domain")
      nullableStringAdapter.toJson(writer, value.domain)

      writer.name("status")
      nullableStringAdapter.toJson(writer, value.status)

      writer.name("trial")
      booleanAdapter.toJson(writer, value.trial)

      writer.endObject()
    }
  }
}
