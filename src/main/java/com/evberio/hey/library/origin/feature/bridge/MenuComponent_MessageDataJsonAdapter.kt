/*
 * Converts ItemListData to and from a JSON object, using list adapters for Group and Item plus
 * string and boolean adapters from the given Moshi. fromJson accepts the keys in any order and
 * records in mask0 which of the four fields appeared. If all four did, it calls the constructor
 * directly. Otherwise it calls the reflective default-argument constructor, cached in
 * constructorRef, so the class's defaults fill the gaps. toJson writes all four fields in order.
 */
package com.evberio.hey.library.origin.feature.bridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

@Suppress("unused", "DEPRECATION")
public class MenuComponent_MessageDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ItemListData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("groups", "items", "footer",
      "filterable")

  private val listOfGroupAdapter: JsonAdapter<List<Group>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Group::class.java),
      emptySet(), "groups")

  private val listOfItemAdapter: JsonAdapter<List<Item>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Item::class.java),
      emptySet(), "items")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "footer")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "filterable")

  @Volatile
  private var constructorRef: Constructor<ItemListData>? = null

  override fun fromJson(reader: JsonReader): ItemListData {
    var groups: List<Group>? = null
    var items: List<Item>? = null
    var footer: String? = null
    // false is only a placeholder. If the key is missing, its mask bit stays set and the
    // constructor uses its own default.
    var filterable: Boolean? = false
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // groups and items may each be absent, but a JSON null for either throws instead of
        // falling back to the default.
        0 -> {
          // groups
          groups = listOfGroupAdapter.fromJson(reader) ?: throw unexpectedNull("groups", "groups",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // items
          items = listOfItemAdapter.fromJson(reader) ?: throw unexpectedNull("items", "items",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // footer
          footer = nullableStringAdapter.fromJson(reader)
          // A JSON null still clears this bit, so footer is passed as null rather than taking its
          // default.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // filterable
          filterable = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("filterable",
              "filterable", reader)
          // If a key occurs twice, the later value overwrites the earlier one. Its bit is simply
          // cleared again.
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
    // 0xfffffff0 has bits 0 to 3 cleared, one for each parameter, so this holds only when every
    // field was present.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ItemListData(
          groups as List<Group>,
          items as List<Item>,
          footer,
          filterable as Boolean
      )
    }
    val localConstructor: Constructor<ItemListData>? = constructorRef
    return if (localConstructor == null) {
      // Example: {"items":[]} gives a mask of 0xfffffffd. The constructor then uses defaults for
      // groups, footer and filterable, and takes items as read.
      val constructor =
          ItemListData::class.java.getDeclaredConstructor(List::class.java, List::class.java, String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructor
      constructor
    } else {
      localConstructor
    }.newInstance(
              groups,
              items,
              footer,
              filterable,
              mask0,
              null
          )
  }

  override fun toJson(writer: JsonWriter, `value`: ItemListData?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The field order written here is fixed and does not depend on the order in which the keys
    // were read.
    writer.beginObject()
    writer.name("groups")
    listOfGroupAdapter.toJson(writer, `value`.groups)
    writer.name("items")
    listOfItemAdapter.toJson(writer, `value`.items)
    writer.name("footer")
    nullableStringAdapter.toJson(writer, `value`.footer)
    writer.name("filterable")
    booleanAdapter.toJson(writer, `value`.filterable)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ItemListData)"
}
