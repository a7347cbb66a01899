/*
 * Converts Glance objects to and from JSON objects with the keys last_glanced_at and description,
 * passing each value to a String adapter obtained from the Moshi instance. fromJson records which
 * keys it met in a bitmask. When either key is absent, it builds the object through a reflective
 * constructor that takes that mask, so the absent properties keep their declared defaults.
 */
package com.evberio.hey.library.origin.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GlanceJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Glance>() {
  /**
   * Index order here must match the when branches in fromJson: 0 is last_glanced_at and 1 is
   * description.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("last_glanced_at", "description")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
    String::class.java, emptySet(),
    "lastGlancedAt"
  )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
    String::class.java, emptySet(),
    "description"
  )

  @Volatile
  private var constructorRef: Constructor<Glance>? = null

  override fun fromJson(reader: JsonReader): Glance {
    var lastGlancedAt: String? = null
    var description: String? = null
    // Each cleared bit marks a property that was present in the JSON.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          lastGlancedAt = nullableStringAdapter.fromJson(reader)
          // An explicit JSON null still clears bit 0, so null replaces the default instead of
          // falling back to it.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "description", "description", reader
          )
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both bits cleared means both keys were seen. Example: {"description":"x"} leaves mask0 at
    // 0xfffffffd, so the reflective path runs with bit 0 set and lastGlancedAt takes its default.
    if (mask0 == 0xfffffffc.toInt()) {
      return Glance(
        lastGlancedAt = lastGlancedAt,
        description = description as String
      )
    } else {
      // Missing properties fall back to their defaults via the synthetic constructor.
      val localConstructor: Constructor<Glance> = this.constructorRef
        ?: Glance::class.java.getDeclaredConstructor(
          String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
      return localConstructor.newInstance(
        lastGlancedAt,
        description,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Glance?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("last_glanced_at")
    nullableStringAdapter.toJson(writer, value_.lastGlancedAt)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.endObject()
  }

  override fun toString(): String = buildString(28) {
    append("GeneratedJsonAdapter(").append("Glance").append(')')
  }
}
