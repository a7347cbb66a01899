/*
 * Turns ItemData into a JSON object with one required item field, and back again. The nested value
 * is read and written whole by the Item adapter that Moshi supplies, so this class only checks
 * that item is present and not null.
 */
package com.evberio.hey.library.origin.feature.bridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ClipsComponent_MessageDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<ItemData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("item")

  /**
   * Parsing of the nested item and its own fields is left to the adapter Moshi supplies for
   * Item.
   */
  private val itemAdapter: JsonAdapter<Item> = moshi.adapter(Item::class.java,
      emptySet(), "item")

  override fun fromJson(reader: JsonReader): ItemData {
    var item: Item? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null item throws here at once, while an object with no item name gets through the loop
        // and throws a missing-property error when ItemData is built.
        0 -> item = itemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("item", "item", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ItemData(
        item = item ?: throw Util.missingProperty("item", "item", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ItemData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("item")
    itemAdapter.toJson(writer, value.item)
    writer.endObject()
  }

  override fun toString(): String = buildString(48) {
    append("GeneratedJsonAdapter(").append("ItemData").append(')')
  }
}
