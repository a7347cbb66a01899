/*
 * Converts JSON objects holding a "title" string and an "elementVisible" boolean to and from
 * PageComponent.VisibilityMessageData. Neither value may be JSON null. elementVisible must be
 * present, while a missing title is tracked in a bit mask so that the class's default is supplied
 * through a cached reflective constructor. toJson always writes both keys.
 */
package com.evberio.hey.feature.bridge

import com.evberio.hey.feature.bridge.PageComponent.VisibilityMessageData
import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.`internal`.Util

class PageComponent_VisibilityMessageDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<VisibilityMessageData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "elementVisible")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "title")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "elementVisible")

  @Volatile
  private var constructorRef: Constructor<VisibilityMessageData>? = null

  override fun toString(): String =
      "GeneratedJsonAdapter(${"PageComponent.VisibilityMessageData"})"

  override fun fromJson(reader: JsonReader): VisibilityMessageData {
    reader.beginObject()
    var title: String? = null
    var elementVisible: Boolean? = null
    // Only bit 0 (title) is tracked. elementVisible has no bit because it is required.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = stringAdapter.fromJson(reader)
          if (title == null) {
            throw Util.unexpectedNull(
                "title", "title", reader)
          }
          // The bit is cleared only after the null check, so a cleared bit always means a non-null
          // title.
          mask = mask and (1 shl 0).inv()
        }
        1 -> {
          elementVisible = booleanAdapter.fromJson(reader)
          if (elementVisible == null) {
            throw Util.unexpectedNull(
                "elementVisible", "elementVisible", reader)
          }
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This is checked before either constructor runs, so the reflective path never gets null for
    // its primitive boolean parameter.
    if (elementVisible == null) {
        throw Util.missingProperty("elementVisible",
            "elementVisible", reader)
    }
    // 0xFFFFFFFE is -1 with bit 0 cleared, meaning title was read, so the cast cannot fail. If
    // title was absent, the mask stays -1 and the defaults constructor replaces the passed null
    // with the title default.
    return if (mask == 0xFFFFFFFE.toInt()) {
      VisibilityMessageData(
          title = title as String,
          elementVisible = elementVisible
      )
    } else {
      // The constructor is resolved once and cached with the parameters String, primitive boolean,
      // the int mask and the marker.
      val localConstructor: Constructor<VisibilityMessageData> = this.constructorRef ?:
          VisibilityMessageData::class.java.getDeclaredConstructor(String::class.java,
          Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      localConstructor.newInstance(
          title,
          elementVisible,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, `value`: VisibilityMessageData?) {
    // A null value is refused; use nullSafe() when null must be written.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("elementVisible")
    booleanAdapter.toJson(writer, value.elementVisible)
    writer.endObject()
  }
}
