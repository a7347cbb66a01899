/*
 * Turns ListMessageData into a JSON object and back, mapping the items list and the count number
 * onto items and selectionSize. Either field may be left out: fromJson marks each field it reads
 * in a bit mask, and if any is missing it builds the value through a reflective constructor that
 * lets the class apply its own defaults.
 */
package com.evberio.hey.library.origin.feature.bridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class BulkActionsComponent_MessageDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<ListMessageData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("items", "count")

  private val listOfItemAdapter: JsonAdapter<List<Item>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      Item::class.java), emptySet(), "items")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "selectionSize")

  @Volatile
  private var constructorRef: Constructor<ListMessageData>? = null

  override fun fromJson(reader: JsonReader): ListMessageData {
    var selectionSize: Float? = 0.0f
    // All bits start set; reading items clears bit 0 and reading count clears bit 1, so with both
    // read the mask is -1 with its two low bits cleared, which is 0xfffffffc.
    var mask1 = -1
    var items: List<Item>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          items = listOfItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items",
              reader)
          mask1 = mask1 and 0x1.inv()
        }
        1 -> {
          selectionSize = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selectionSize",
              "count", reader)
          mask1 = mask1 and 0x2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The plain constructor runs only when both fields were read; an object holding just items
    // leaves 0xfffffffd and takes the reflective path, where the placeholder 0.0f gives way to the
    // class default.
    if (mask1 == 0xfffffffc.toInt()) {
      return ListMessageData(items!!, selectionSize!!)
    } else {
      // The constructor lookup is cached in the volatile field; two threads racing here may each
      // look it up, which only repeats the work.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ListMessageData> =
          this.constructorRef ?: ListMessageData::class.java.getDeclaredConstructor(
          List::class.java, Float::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(items, selectionSize, mask1, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: ListMessageData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    listOfItemAdapter.toJson(writer, value.items)
    writer.name("count")
    floatAdapter.toJson(writer, value.selectionSize)
    writer.endObject()
  }

  override fun toString(): String = buildString(54) {
    append("GeneratedJsonAdapter(").append("ListMessageData").append(')')
  }
}
