/*
 * Converts GlanceData to and from JSON, delegating the nested glance object to the Glance adapter
 * obtained from Moshi. fromJson tracks in mask0 whether the one defaulted parameter,
 * unglanced_postings_count, was present. If it was, fromJson calls the normal constructor;
 * otherwise it calls the Kotlin synthetic defaults constructor, found by reflection and cached in
 * constructorRef. toJson always writes all four keys.
 */
package com.evberio.hey.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GlanceDataJsonAdapter(moshi: Moshi) : JsonAdapter<GlanceData>() {
  @Volatile
  private var constructorRef: Constructor<GlanceData>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("box_id", "app_url", "glance",
      "unglanced_postings_count")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "boxId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "appUrl")

  private val glanceAdapter: JsonAdapter<Glance> = moshi.adapter(Glance::class.java, emptySet(),
      "glance")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "unglancedPostingsCount")

  /**
   * Capacity 32 is the exact length: 21 for "GeneratedJsonAdapter(", 10 for "GlanceData" and 1 for
   * the closing parenthesis.
   */
  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("GlanceData").append(')') }

  public override fun fromJson(reader: JsonReader): GlanceData {
    var boxId: Long? = null
    var appUrl: String? = null
    var glance: Glance? = null
    var unglancedPostingsCount: Int? = 0
    // Starts with every bit set. Bit 3 matches parameter index 3, unglancedPostingsCount, and
    // stays set while that value should come from its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> boxId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("boxId", "box_id",
            reader)
        1 -> appUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appUrl", "app_url",
            reader)
        2 -> glance = glanceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("glance", "glance",
            reader)
        3 -> {
          unglancedPostingsCount = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("unglancedPostingsCount", "unglanced_postings_count", reader)
          // Clears bit 3 (value 8), so a present count turns -1 into 0xfffffff7.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only the count has a default, so 0xfffffff7 means it was read. If it was absent, bit 3 stays
    // set and the defaults constructor, taking the four values, the mask and a null marker,
    // substitutes 0. Required keys still throw missingProperty on both paths.
    return if (mask0 == 0xfffffff7.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      GlanceData(
          boxId = boxId ?: throw Util.missingProperty("boxId", "box_id", reader),
          appUrl = appUrl ?: throw Util.missingProperty("appUrl", "app_url", reader),
          glance = glance ?: throw Util.missingProperty("glance", "glance", reader),
          unglancedPostingsCount = unglancedPostingsCount!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      (this.constructorRef ?:
          GlanceData::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          String::class.java, Glance::class.java, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it })
          .newInstance(
          boxId ?: throw Util.missingProperty("boxId", "box_id", reader),
          appUrl ?: throw Util.missingProperty("appUrl", "app_url", reader),
          glance ?: throw Util.missingProperty("glance", "glance", reader),
          unglancedPostingsCount,
          mask0,
          null)
    }
  }

  public override fun toJson(writer: JsonWriter, value: GlanceData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("box_id")
    longAdapter.toJson(writer, value.boxId)
    writer.name("app_url")
    stringAdapter.toJson(writer, value.appUrl)
    writer.name("glance")
    glanceAdapter.toJson(writer, value.glance)
    writer.name("unglanced_postings_count")
    intAdapter.toJson(writer, value.unglancedPostingsCount)
    writer.endObject()
  }
}
