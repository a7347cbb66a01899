/*
 * Converts an Option to and from JSON using a single shared String, Int and Boolean adapter taken
 * from the given Moshi. While reading, fromJson tracks in mask0 which of the defaulted properties
 * index and selected were actually present. If both were present it calls the primary constructor.
 * Otherwise it falls back to a constructor that fills in defaults, which is looked up by
 * reflection on first need and then kept in constructorRef for later calls.
 */
package com.evberio.hey.library.origin.feature.bridge

import com.squareup.moshi.internal.Util as MoshiUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

/**
 * Reads and writes a Option as an object with "title", "index" and "selected".
 * Unknown keys are skipped, and title is the only property that must be present.
 */
public class SendLaterComponent_OptionJsonAdapter(moshi: Moshi) :
    JsonAdapter<Option>() {
  /**
   * The order of keys here fixes the indices that selectName returns: 0 for title, 1 for index, 2
   * for selected, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "index", "selected")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "index")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "selected")

  @Volatile
  private var constructorRef: Constructor<Option>? = null

  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("Option").append(')') }

  public override fun fromJson(reader: JsonReader): Option {
    var title: String? = null
    var index: Int? = 0
    var selected: Boolean? = false
    // Starts with every bit set. Bit 1 is cleared when index is read and bit 2 when selected is
    // read. Any bit still set at the end tells the defaults constructor to use that parameter's
    // declared default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          title = stringAdapter.fromJson(reader) ?: throw MoshiUtil.unexpectedNull("title", "title",
              reader)
        }
        1 -> {
          index = intAdapter.fromJson(reader) ?: throw MoshiUtil.unexpectedNull("index", "index",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          selected = booleanAdapter.fromJson(reader)
              ?: throw MoshiUtil.unexpectedNull("selected", "selected", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // Example: {"title":"a","index":2} leaves mask0 at 0xfffffffd, which is not 0xfffffff9, so the
    // else branch runs and selected gets its declared default instead of the false placeholder.
    if (mask0 == 0xfffffff9.toInt()) {
      return Option(
        title = title ?: throw MoshiUtil.missingProperty("title", "title", reader),
        index = index!!,
        selected = selected!!
      )
    } else {
      val localConstructor: Constructor<Option>? = this.constructorRef
          ?: @Suppress("UNCHECKED_CAST")
          (Option::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          MoshiUtil.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it })
      val result = localConstructor!!.newInstance(
          title ?: throw MoshiUtil.missingProperty("title", "title", reader),
          index,
          selected,
          mask0,
          null)
      return result
    }
  }

  public override fun toJson(writer: JsonWriter, value_: Option?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("index")
    intAdapter.toJson(writer, value_.index)
    writer.name("selected")
    booleanAdapter.toJson(writer, value_.selected)
    writer.endObject()
  }
}
