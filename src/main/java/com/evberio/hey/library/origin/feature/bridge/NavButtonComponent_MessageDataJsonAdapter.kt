/*
 * Converts MessageMenuData to and from a JSON object with a required title and four defaulted
 * fields: label, icon, order and displayAsFormSubmitMenu. fromJson collects the keys in any order
 * and clears one mask bit for each defaulted field it reads. It builds the object directly when
 * all four were read, and otherwise through the cached reflective default-argument constructor.
 * toJson writes all five fields in order.
 */
package com.evberio.hey.library.origin.feature.bridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

@Suppress("unused", "DEPRECATION")
public class NavButtonComponent_MessageDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MessageMenuData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "label", "icon", "order",
      "displayAsFormSubmitMenu")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "label")

  private val nullableIconAdapter: JsonAdapter<NavButtonIcon?> =
      moshi.adapter(NavButtonIcon::class.java, emptySet(), "icon")

  /**
   * Int::class.javaObjectType gives a boxed, nullable int adapter, so order may be null. The
   * constructor lookup below uses the same boxed type.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "order")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "displayAsFormSubmitMenu")

  @Volatile
  private var constructorRef: Constructor<MessageMenuData>? = null

  override fun fromJson(reader: JsonReader): MessageMenuData {
    var title: String? = null
    var label: String? = null
    var icon: NavButtonIcon? = null
    // null stands for both an unseen key and an explicit JSON null. Only the mask bit tells the
    // two apart.
    var order: Int? = null
    var displayAsFormSubmitMenu: Boolean? = false
    // Bits 1 to 4 map to label, icon, order and displayAsFormSubmitMenu. Bit 0 (title) is never
    // cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null title fails here, and a missing title fails through missingProperty when the
        // object is built.
        0 -> {
          // title
          title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title", reader)
        }
        1 -> {
          // label
          label = nullableStringAdapter.fromJson(reader)
          // Reading a JSON null still clears the bit, so label becomes null instead of taking its
          // default.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // icon
          icon = nullableIconAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // order
          order = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // displayAsFormSubmitMenu
          displayAsFormSubmitMenu = booleanAdapter.fromJson(reader) ?: 
              throw unexpectedNull("displayAsFormSubmitMenu", "displayAsFormSubmitMenu", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe1 has exactly bits 1 to 4 cleared, so the direct call runs only when all four
    // defaulted fields were present. That keeps the Boolean cast from meeting null.
    if (mask0 == 0xffffffe1.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return MessageMenuData(
          title ?: throw Util.missingProperty("title", "title", reader),
          label,
          icon,
          order,
          displayAsFormSubmitMenu as Boolean
      )
    }
    val localConstructor: Constructor<MessageMenuData>? = constructorRef
    return if (localConstructor == null) {
      val constructor =
          MessageMenuData::class.java.getDeclaredConstructor(String::class.java, String::class.java, NavButtonIcon::class.java, Int::class.javaObjectType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructor
      constructor
    } else {
      localConstructor
    }.newInstance(
              title ?: throw Util.missingProperty("title", "title", reader),
              label,
              icon,
              order,
              displayAsFormSubmitMenu,
              mask0,
              null
          )
  }

  override fun toJson(writer: JsonWriter, `value`: MessageMenuData?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // order and icon are written even when null. Their output then depends on the writer's
    // serializeNulls setting.
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, `value`.title)
    writer.name("label")
    nullableStringAdapter.toJson(writer, `value`.label)
    writer.name("icon")
    nullableIconAdapter.toJson(writer, `value`.icon)
    writer.name("order")
    nullableIntAdapter.toJson(writer, `value`.order)
    writer.name("displayAsFormSubmitMenu")
    booleanAdapter.toJson(writer, `value`.displayAsFormSubmitMenu)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(MessageMenuData)"
}
