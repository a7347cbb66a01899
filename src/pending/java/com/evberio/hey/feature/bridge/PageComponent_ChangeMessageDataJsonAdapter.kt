/*
 * Converts JSON objects with optional "title" and "displayOnPlatform" keys to and from
 * PageComponent.ChangeMessageData with Moshi. fromJson reads the keys in any order and records in
 * a bit mask which ones appeared. When both appeared it calls the constructor directly; otherwise
 * it uses a cached reflective Kotlin defaults constructor, so the class's defaults fill the absent
 * fields. toJson always writes both keys and emits null for null fields.
 */
package com.evberio.hey.feature.bridge

import com.evberio.hey.feature.bridge.PageComponent.ChangeMessageData
import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.`internal`.Util

class PageComponent_ChangeMessageDataJsonAdapter(moshi: Moshi) : JsonAdapter<ChangeMessageData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "displayOnPlatform")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "title")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "displayOnPlatform")

  @Volatile
  private var constructorRef: Constructor<ChangeMessageData>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"PageComponent.ChangeMessageData"})"

  override fun fromJson(reader: JsonReader): ChangeMessageData {
    reader.beginObject()
    var title: String? = null
    var displayOnPlatform: Boolean? = null
    // The mask starts with every bit set. Clearing bit 0 marks title as read and bit 1 marks
    // displayOnPlatform; a bit left set tells the defaults constructor to use that parameter's
    // default.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 0).inv()
        }
        1 -> {
          displayOnPlatform = nullableBooleanAdapter.fromJson(reader)
          mask = mask and (1 shl 1).inv()
        }
        -1 -> {
          // Unknown keys are skipped together with their values, so extra fields do not make
          // parsing fail.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFFC is -1 with bits 0 and 1 cleared, meaning both keys were read. For example, with
    // only "title" present the mask is 0xFFFFFFFD (-3), which takes the reflective path where
    // displayOnPlatform gets its default.
    return if (mask == 0xFFFFFFFC.toInt()) {
      ChangeMessageData(
          title = title,
          displayOnPlatform = displayOnPlatform
      )
    } else {
      // The constructor is looked up once and kept in the volatile field. Threads racing on the
      // first call may each resolve it, but any stored value is usable.
      val localConstructor: Constructor<ChangeMessageData> = this.constructorRef ?:
          ChangeMessageData::class.java.getDeclaredConstructor(String::class.java,
          Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      localConstructor.newInstance(
          title,
          displayOnPlatform,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, `value`: ChangeMessageData?) {
    if (value == null) {
      // A null value is refused here; callers that need null output wrap the adapter with
      // nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("displayOnPlatform")
    nullableBooleanAdapter.toJson(writer, value.displayOnPlatform)
    writer.endObject()
  }
}
