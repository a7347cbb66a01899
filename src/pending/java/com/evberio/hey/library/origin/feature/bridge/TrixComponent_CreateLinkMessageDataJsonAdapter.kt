/*
 * Converts TrixComponent.CreateLinkMessageData to and from JSON. The attribute property uses the
 * key attribute, and the url property uses the key value. url is required, while attribute has a
 * default, and bit 0 of mask0 records whether attribute was read. When attribute was absent, the
 * object is built through a defaults constructor found by reflection and cached in constructorRef.
 */
package com.evberio.hey.library.origin.feature.bridge

import util.MoshiUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

public class TrixComponent_CreateLinkMessageDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<TrixComponent.CreateLinkMessageData>() {
  /**
   * Index 1 from selectName maps to the url property, so its error messages name both url and the
   * JSON key value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("attribute", "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "attribute")

  @Volatile
  private var constructorRef: Constructor<TrixComponent.CreateLinkMessageData>? = null

  public override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("TrixComponent.CreateLinkMessageData").append(')') }

  public override fun fromJson(reader: JsonReader): TrixComponent.CreateLinkMessageData {
    var attribute: String? = null
    var url: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          attribute = stringAdapter.fromJson(reader) ?: throw MoshiUtil.unexpectedNull("attribute",
              "attribute", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> url = stringAdapter.fromJson(reader) ?: throw MoshiUtil.unexpectedNull("url", "value",
            reader)
      }
    }
    reader.endObject()
    // For example, {"value":"x"} leaves mask0 at -1, so the else branch runs and attribute takes
    // its declared default. An empty object {} throws for the missing url on either branch.
    if (mask0 == 0xfffffffe.toInt()) {
      return TrixComponent.CreateLinkMessageData(
        attribute = attribute as String,
        url = url ?: throw MoshiUtil.missingProperty("url", "value", reader)
      )
    } else {
      val localConstructor: Constructor<TrixComponent.CreateLinkMessageData>? = this.constructorRef
          ?: @Suppress("UNCHECKED_CAST")
          (TrixComponent.CreateLinkMessageData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, MoshiUtil.defaultConstructorMarker).also {
          this.constructorRef = it })
      val result = localConstructor!!.newInstance(
          attribute,
          url ?: throw MoshiUtil.missingProperty("url", "value", reader), mask0, null)
      return result
    }
  }

  public override fun toJson(writer: JsonWriter, value_: TrixComponent.CreateLinkMessageData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("attribute")
    stringAdapter.toJson(writer, value_.attribute)
    // Written under the key value, the same key fromJson reads, so output that is read back yields
    // the same url.
    writer.name("value")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
