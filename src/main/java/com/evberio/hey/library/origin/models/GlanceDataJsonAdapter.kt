/*
 * Converts a GlanceData to and from a JSON object and hands the nested "glance" object to the
 * Glance adapter supplied by Moshi. fromJson reads the four keys in any order and uses mask0 to
 * record whether the one defaulted field, unglancedPostingsCount, was present. If it was, the
 * primary constructor is called directly. Otherwise the adapter reflects into the Kotlin defaults
 * constructor so the declared default of 0 applies, and it caches that constructor in
 * constructorRef. box_id, app_url and glance are always required.
 */
package com.evberio.hey.library.origin.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GlanceDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GlanceData>() {

  private val options: JsonReader.Options = JsonReader.Options.of("box_id", "app_url", "glance",
      "unglanced_postings_count")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      setOf(), "boxId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
      "appUrl")

  private val glanceAdapter: JsonAdapter<Glance> = moshi.adapter(Glance::class.java, setOf(),
      "glance")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, setOf(),
      "unglancedPostingsCount")

  @Volatile
  private var constructorRef: Constructor<GlanceData>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("GlanceData").append(')') }

  override fun fromJson(reader: JsonReader): GlanceData {
    var boxId: Long? = null
    var appUrl: String? = null
    var glance: Glance? = null
    // Starts at 0 rather than null because the reflective call passes it to a primitive int
    // parameter, which cannot take null; the defaults constructor ignores this value while bit 3
    // is set.
    var unglancedPostingsCount: Int? = 0
    // Bit 3 is cleared once the defaulted parameter has been read
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> boxId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("boxId", "box_id",
            reader)
        1 -> appUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appUrl",
            "app_url", reader)
        2 -> glance = glanceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("glance", "glance",
            reader)
        3 -> {
          unglancedPostingsCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "unglancedPostingsCount", "unglanced_postings_count", reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // (1 shl 3).inv() is -9: when the key is present mask0 goes from -1 to -9 and the direct path
    // runs, and when it is absent mask0 stays -1.
    if (mask0 == (1 shl 3).inv()) {
      return GlanceData(
          boxId = boxId ?: throw Util.missingProperty("boxId", "box_id", reader),
          appUrl = appUrl ?: throw Util.missingProperty("appUrl", "app_url", reader),
          glance = glance ?: throw Util.missingProperty("glance", "glance", reader),
          unglancedPostingsCount = unglancedPostingsCount as Int
      )
    } else {
      // Use the synthetic defaults constructor so missing values get their declared defaults
      val localConstructor: Constructor<GlanceData> = this.constructorRef
          ?: GlanceData::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
              String::class.java, Glance::class.java, Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // Arguments follow the declared parameter types: the four fields, then the mask whose set
      // bit 3 selects the default count, then null for the marker parameter.
      return localConstructor.newInstance(
          boxId ?: throw Util.missingProperty("boxId", "box_id", reader),
          appUrl ?: throw Util.missingProperty("appUrl", "app_url", reader),
          glance ?: throw Util.missingProperty("glance", "glance", reader),
          unglancedPostingsCount,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: GlanceData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("box_id")
    longAdapter.toJson(writer, value_.boxId)
    writer.name("app_url")
    stringAdapter.toJson(writer, value_.appUrl)
    writer.name("glance")
    glanceAdapter.toJson(writer, value_.glance)
    writer.name("unglanced_postings_count")
    intAdapter.toJson(writer, value_.unglancedPostingsCount)
    writer.endObject()
  }
}
