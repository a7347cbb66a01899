/*
 * Reads and writes SubmitMessageData as JSON with a string "action" and a required string
 * "bubbleUpOnDate". "action" may be left out, and then the Kotlin default value of that
 * constructor parameter is used. That case is handled through a bitmask and a reflective
 * constructor that takes the mask. The constructor is looked up once and cached in a volatile
 * field shared by all later calls.
 */
package com.evberio.hey.library.origin.feature.bridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

public class WaitingOnComponent_SubmitMessageDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SubmitMessageData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("action", "bubbleUpOnDate")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "action")

  @Volatile
  private var constructorRef: Constructor<SubmitMessageData>? = null

  override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(SubmitMessageData)") }

  @Suppress("UNCHECKED_CAST", "DEPRECATION")
  override fun fromJson(reader: JsonReader): SubmitMessageData {
    var action: String? = null
    var bubbleUpOnDate: String? = null
    // Each set bit marks a parameter that still needs its default value, and -1 sets every bit, so
    // every defaulted parameter starts out treated as absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action", "action",
              reader)
          // Clearing bit 0 marks the defaulted "action" parameter as supplied.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> bubbleUpOnDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bubbleUpOnDate",
            "bubbleUpOnDate", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If "action" was read, mask0 is -1 with bit 0 cleared, which equals 0xfffffffe, and the plain
    // constructor runs. Otherwise mask0 stays -1 and the default-filling constructor is used.
    return if (mask0 == 0xfffffffe.toInt()) {
      SubmitMessageData(
          action = action as String,
          bubbleUpOnDate = bubbleUpOnDate ?: throw Util.missingProperty("bubbleUpOnDate",
              "bubbleUpOnDate", reader)
      )
    } else {
      // This constructor takes both strings, the int mask and a marker argument, which is passed
      // as null. If two threads race on first use, the lookup only runs twice.
      val localConstructor: Constructor<SubmitMessageData> = this.constructorRef ?:
          SubmitMessageData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      localConstructor.newInstance(
          action,
          bubbleUpOnDate ?: throw Util.missingProperty("bubbleUpOnDate", "bubbleUpOnDate", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: SubmitMessageData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("action")
    stringAdapter.toJson(writer, value.action)
    writer.name("bubbleUpOnDate")
    stringAdapter.toJson(writer, value.bubbleUpOnDate)
    writer.endObject()
  }
}
