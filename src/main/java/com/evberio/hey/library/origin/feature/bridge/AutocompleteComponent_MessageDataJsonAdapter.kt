/*
 * Converts AutocompleteMessageData to and from a JSON object with "records", "position" and
 * "value", the last stored in the filter property. Parsing keeps a bit mask of which defaultable
 * parameters, records and position, were seen. When both were seen, the primary constructor is
 * called directly. Otherwise the Kotlin defaults constructor is resolved by reflection once,
 * cached, and given the mask so the class's declared defaults fill the gaps. filter has no mask
 * bit and is required on both paths. Writing emits all three keys.
 */
package com.evberio.hey.library.origin.feature.bridge

import com.evberio.hey.library.origin.feature.bridge.AutocompletePosition as Position
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AutocompleteComponent_MessageDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<AutocompleteMessageData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("records", "position", "value")

  private val listOfRecordAdapter: JsonAdapter<List<Record>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Record::class.java), emptySet(),
      "records")

  private val nullablePositionAdapter: JsonAdapter<Position?> =
      moshi.adapter(Position::class.java, emptySet(), "position")

  /**
   * Reads the JSON key "value" into filter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "filter")

  public override fun toString(): String = "GeneratedJsonAdapter(AutocompleteMessageData)"

  @Volatile
  private var constructorRef: Constructor<AutocompleteMessageData>? = null

  public override fun fromJson(reader: JsonReader): AutocompleteMessageData {
    var records: List<Record>? = null
    var position: Position? = null
    var filter: String? = null
    reader.beginObject()
    // Bit 0 stands for records and bit 1 for position; each is cleared when its key is read.
    var _mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          records = listOfRecordAdapter.fromJson(reader) ?: throw Util.unexpectedNull("records",
              "records", reader)
          _mask0 = _mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // A JSON null here still clears bit 1, so an explicit null is passed on instead of the
          // declared default.
          position = nullablePositionAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xfffffffd.toInt()
        }
        2 -> filter = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("filter", "value",
            reader)
      }
    }
    reader.endObject()
    // Both bits are cleared here. Example: giving only records and value leaves the mask at
    // 0xfffffffe with bit 1 still set, so the else branch runs and position takes its default.
    if (_mask0 == 0xfffffffc.toInt()) {
      // All parameters present
      @Suppress("UNCHECKED_CAST")
      return AutocompleteMessageData(
        records = records as List<Record>,
        position = position,
        filter = filter ?: throw Util.missingProperty("filter", "value", reader)
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          AutocompleteMessageData::class.java.getDeclaredConstructor(List::class.java,
          Position::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      // The trailing null fills the marker parameter, which only makes this constructor's
      // signature distinct.
      return localConstructor.newInstance(
          records,
          position,
          filter ?: throw Util.missingProperty("filter", "value", reader),
          _mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: AutocompleteMessageData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("records")
    listOfRecordAdapter.toJson(writer, value.records)
    writer.name("position")
    nullablePositionAdapter.toJson(writer, value.position)
    writer.name("value")
    stringAdapter.toJson(writer, value.filter)
    writer.endObject()
  }
}
