/*
 * Converts Item to and from a JSON object, using field adapters taken from the given Moshi when
 * the adapter is built. fromJson reads the keys in any order into local variables. It also records
 * in an int mask which of the defaulted fields were present. If every defaulted field was read, it
 * calls the Item constructor directly. Otherwise it calls Kotlin's synthetic default-argument
 * constructor, found by reflection and cached in constructorRef, so the class supplies the missing
 * values. toJson writes all seven fields in a fixed order.
 */
package com.evberio.hey.library.origin.feature.bridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

/**
 * Reads and writes Item. title is required. index, type, style, groupName and
 * selected fall back to the class's own defaults when absent. An absent icon becomes null.
 */
@Suppress("unused", "DEPRECATION")
public class MenuComponent_ItemJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Item>() {
  /**
   * selectName returns a key's position in this list, so the numbered when branches in fromJson
   * depend on this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "index", "icon", "type",
      "style", "groupName", "selected")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "index")

  private val nullableIconAdapter: JsonAdapter<Icon?> =
      moshi.adapter(Icon::class.java, emptySet(), "icon")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "type")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "selected")

  /**
   * Holds the synthetic constructor after its first lookup. Two threads may both do the lookup on
   * first use; each stores an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<Item>? = null

  override fun fromJson(reader: JsonReader): Item {
    // index and selected start at placeholder values. On the reflective path, any parameter whose
    // mask bit is still set gets the class default, and the placeholder is ignored.
    var index: Int? = 0
    var title: String? = null
    var icon: Icon? = null
    var type: String? = null
    var style: String? = null
    var groupName: String? = null
    var selected: Boolean? = false
    // Bit n stands for constructor parameter n, and a cleared bit means the field was read. Bits 0
    // and 2 (title and icon) are never cleared here.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // title has no mask bit. A JSON null fails here, and an absent title fails later through
        // missingProperty.
        0 -> {
          // title
          title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title", reader)
        }
        1 -> {
          // index
          index = intAdapter.fromJson(reader) ?: throw unexpectedNull("index", "index", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // icon
          icon = nullableIconAdapter.fromJson(reader)
        }
        3 -> {
          // type
          type = nullableStringAdapter.fromJson(reader)
          // An explicit JSON null still clears the bit, so the null is passed on and replaces the
          // default.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // style
          style = stringAdapter.fromJson(reader) ?: throw unexpectedNull("style", "style", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          // groupName
          groupName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("groupName",
              "groupName", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          // selected
          selected = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("selected", "selected",
              reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // After the unknown name is skipped, its whole value is skipped too, nested or not, so
          // the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff85 has exactly bits 1, 3, 4, 5 and 6 cleared. The test therefore holds only when
    // index, type, style, groupName and selected were all present, which is why the casts below
    // cannot meet null.
    if (mask0 == 0xffffff85.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Item(
          title ?: throw Util.missingProperty("title", "title", reader),
          index as Int,
          icon,
          type,
          style as String,
          groupName as String,
          selected as Boolean
      )
    }
    val localConstructor: Constructor<Item>? = constructorRef
    return if (localConstructor == null) {
      // Example: {"title":"A","index":2} leaves the mask at 0xfffffffd, so this path runs. The
      // constructor then uses defaults for type, style, groupName and selected. The trailing Int
      // and marker types match the synthetic constructor, and null is passed as the marker.
      val constructor =
          Item::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Icon::class.java, String::class.java, String::class.java, String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructor
      constructor
    } else {
      localConstructor
    }.newInstance(
              title ?: throw Util.missingProperty("title", "title", reader),
              index,
              icon,
              type,
              style,
              groupName,
              selected,
              mask0,
              null
          )
  }

  override fun toJson(writer: JsonWriter, `value`: Item?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All seven names are written, including a null icon or type. Whether those nulls appear in
    // the output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, `value`.title)
    writer.name("index")
    intAdapter.toJson(writer, `value`.index)
    writer.name("icon")
    nullableIconAdapter.toJson(writer, `value`.icon)
    writer.name("type")
    nullableStringAdapter.toJson(writer, `value`.type)
    writer.name("style")
    stringAdapter.toJson(writer, `value`.style)
    writer.name("groupName")
    stringAdapter.toJson(writer, `value`.groupName)
    writer.name("selected")
    booleanAdapter.toJson(writer, `value`.selected)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(Item)"
}
