/*
 * Converts Account objects to and from JSON by hand. fromJson matches each key against a fixed
 * name list, decodes the value with the adapter for its type and builds the Account only after the
 * whole object is read; toJson writes all six fields in the same order.
 */
package com.evberio.hey.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AccountJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Account>() {
  /**
   * The index of each name here is the branch number in fromJson's when, so reordering this list
   * means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "purpose", "domain", "status",
      "trial")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  /**
   * This adapter also decodes purpose; the last argument only labels the field in Moshi's error
   * messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "domain")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "trial")

  override fun fromJson(reader: JsonReader): Account {
    var id: Long? = null
    var name: String? = null
    var purpose: String? = null
    var domain: String? = null
    var status: String? = null
    var trial: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required key fails here; if a key appears twice, the later
        // value overwrites the earlier one.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> purpose = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("purpose",
            "purpose", reader)
        // domain and status may be null or absent and then stay null in the Account.
        3 -> domain = nullableStringAdapter.fromJson(reader)
        4 -> status = nullableStringAdapter.fromJson(reader)
        5 -> trial = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trial", "trial",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required keys that never appeared fail here, e.g. {"id":1,"name":"a","purpose":"b"} throws
    // for trial but not for domain.
    return Account(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        purpose = purpose ?: throw Util.missingProperty("purpose", "purpose", reader),
        domain = domain,
        status = status,
        trial = trial ?: throw Util.missingProperty("trial", "trial", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Account?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("purpose")
    stringAdapter.toJson(writer, value_.purpose)
    writer.name("domain")
    nullableStringAdapter.toJson(writer, value_.domain)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("trial")
    booleanAdapter.toJson(writer, value_.trial)
    writer.endObject()
  }

  /**
   * Capacity 29 is the exact length: 21 characters of "GeneratedJsonAdapter(", 7 of "Account" and
   * 1 closing parenthesis.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Account").append(')')
    }
}
