/*
 * Converts ActionBarMessageData to and from a JSON object whose only key, "items", holds a list of
 * Item. Parsing records in a bit mask whether items was seen. If it was not, the defaults
 * constructor is found by reflection, cached and called, so the class's declared default applies.
 * Writing always emits the key.
 */
package com.evberio.hey.library.origin.feature.bridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ActionBarComponent_MessageDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<ActionBarMessageData>() {
  /**
   * Index 0 of this table is what selectName returns for "items"; any other name yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("items")

  private val listOfItemAdapter: JsonAdapter<List<Item>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Item::class.java), emptySet(),
      "items")

  public override fun toString(): String = "GeneratedJsonAdapter(ActionBarMessageData)"

  /**
   * Cached after the first lookup so later parses skip reflection; volatile so a constructor
   * stored by one thread is seen by others.
   */
  @Volatile
  private var constructorRef: Constructor<ActionBarMessageData>? = null

  public override fun fromJson(reader: JsonReader): ActionBarMessageData {
    var items: List<Item>? = null
    reader.beginObject()
    // Every bit starts set. Bit 0 stands for items and is cleared when that key is read, so -1
    // after the loop means items was absent.
    var _mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          items = listOfItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items",
              reader)
          _mask0 = _mask0 and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    if (_mask0 == 0xfffffffe.toInt()) {
      // All parameters present
      return ActionBarMessageData(
        items = items as List<Item>
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          ActionBarMessageData::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      return localConstructor.newInstance(
          items,
          _mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: ActionBarMessageData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("items")
    listOfItemAdapter.toJson(writer, value.items)
    writer.endObject()
  }
}
