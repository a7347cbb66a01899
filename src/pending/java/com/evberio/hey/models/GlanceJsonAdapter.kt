/*
 * Converts Glance to and from JSON, where both properties have defaults. fromJson records in mask0
 * which keys appeared and, when both did, calls the constructor directly. Otherwise it lets the
 * reflective defaults constructor, cached in constructorRef, fill in the missing ones.
 */
package com.evberio.hey.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GlanceJsonAdapter(moshi: Moshi) : JsonAdapter<Glance>() {
  @Volatile
  private var constructorRef: Constructor<Glance>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("last_glanced_at", "description")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "lastGlancedAt")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "description")

  public override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Glance").append(')') }

  public override fun fromJson(reader: JsonReader): Glance {
    var lastGlancedAt: String? = null
    var description: String? = null
    // Bit 0 stands for lastGlancedAt and bit 1 for description; a bit left set means that
    // parameter takes its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          lastGlancedAt = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even for an explicit JSON null, so a sent null counts as a supplied
          // value rather than an absent one.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // Unlike lastGlancedAt, description rejects a JSON null outright.
          description = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("description", "description", reader)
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
    // Clearing bits 0 and 1 from -1 gives 0xfffffffc. With only description present the mask is
    // 0xfffffffe: bit 0 stays set, and the defaults constructor supplies lastGlancedAt. With
    // neither key present, that constructor also supplies the default description.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      Glance(
          lastGlancedAt = lastGlancedAt,
          description = description!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      (this.constructorRef ?:
          Glance::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }).newInstance(
          lastGlancedAt,
          description,
          mask0,
          null)
    }
  }

  public override fun toJson(writer: JsonWriter, value: Glance?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("last_glanced_at")
    nullableStringAdapter.toJson(writer, value.lastGlancedAt)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.endObject()
  }
}
