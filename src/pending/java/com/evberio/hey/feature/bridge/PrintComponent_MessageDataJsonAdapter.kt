/*
 * Converts JSON objects with an optional "title" to and from PrintComponent.MessageData. fromJson
 * records in a one-bit mask whether "title" appeared. If it did, fromJson calls the constructor
 * directly; otherwise it resolves and caches the defaults constructor so that the declared default
 * of null is applied. toJson always writes "title", as null when it is unset.
 */
package com.evberio.hey.feature.bridge

import com.evberio.hey.feature.bridge.PrintComponent.MessageData
import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.`internal`.Util

class PrintComponent_MessageDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<MessageData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "title")

  @Volatile
  private var constructorRef: Constructor<MessageData>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"PrintComponent.MessageData"})"

  override fun fromJson(reader: JsonReader): MessageData {
    reader.beginObject()
    var title: String? = null
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null is accepted and still clears the bit, because an explicit null counts as
          // present.
          title = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 0).inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"title":"Doc"} clears bit 0, giving -2 (0xFFFFFFFE) and the direct path, while
    // {} leaves the mask at -1 and takes the reflective path.
    return if (mask == 0xFFFFFFFE.toInt()) {
      MessageData(
          title = title
      )
    } else {
      // The constructor is cached in the volatile field. Racing threads may both look it up, but
      // either stored value works.
      val localConstructor: Constructor<MessageData> = this.constructorRef ?:
          MessageData::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      localConstructor.newInstance(
          title,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, `value`: MessageData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.endObject()
  }
}
