/*
 * Converts TrixToolbarState to and from a JSON object for Moshi. There is no bitmask and no cached
 * constructor: every property is nullable and passed explicitly, so a missing key and a JSON null
 * both yield null. Twelve properties share one nullable Boolean adapter, and href uses Moshi's
 * adapter for Any.
 */
package com.evberio.hey.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TrixToolbarStateJsonAdapter(moshi: Moshi) : JsonAdapter<TrixToolbarState>() {
  /**
   * Keys are matched exactly, including the camelCase increaseNestingLevel and
   * decreaseNestingLevel, and the list order fixes the indexes used by the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bold", "italic", "strike",
      "heading1", "quote", "code", "bullet", "number", "href", "undo", "redo",
      "increaseNestingLevel", "decreaseNestingLevel")

  /**
   * javaObjectType asks for the boxed Boolean adapter, which accepts JSON null instead of
   * rejecting it as the primitive adapter would.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, setOf(), "bold")

  /**
   * href accepts any JSON value, which Moshi's Any adapter decodes into maps, lists, strings,
   * Double numbers, booleans or null.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, setOf(), "href")

  override fun fromJson(reader: JsonReader): TrixToolbarState {
    var bold: Boolean? = null
    var italic: Boolean? = null
    var strike: Boolean? = null
    var heading1: Boolean? = null
    var quote: Boolean? = null
    var code: Boolean? = null
    var bullet: Boolean? = null
    var number: Boolean? = null
    var href: Any? = null
    var undo: Boolean? = null
    var redo: Boolean? = null
    var increaseNestingLevel: Boolean? = null
    var decreaseNestingLevel: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value, and nothing here rejects JSON null.
        0 -> bold = nullableBooleanAdapter.fromJson(reader)
        1 -> italic = nullableBooleanAdapter.fromJson(reader)
        2 -> strike = nullableBooleanAdapter.fromJson(reader)
        3 -> heading1 = nullableBooleanAdapter.fromJson(reader)
        4 -> quote = nullableBooleanAdapter.fromJson(reader)
        5 -> code = nullableBooleanAdapter.fromJson(reader)
        6 -> bullet = nullableBooleanAdapter.fromJson(reader)
        7 -> number = nullableBooleanAdapter.fromJson(reader)
        8 -> href = nullableAnyAdapter.fromJson(reader)
        9 -> undo = nullableBooleanAdapter.fromJson(reader)
        10 -> redo = nullableBooleanAdapter.fromJson(reader)
        11 -> increaseNestingLevel = nullableBooleanAdapter.fromJson(reader)
        12 -> decreaseNestingLevel = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No defaults constructor is needed because every argument is given, with null standing for an
    // absent key.
    return TrixToolbarState(
        bold = bold,
        italic = italic,
        strike = strike,
        heading1 = heading1,
        quote = quote,
        code = code,
        bullet = bullet,
        number = number,
        href = href,
        undo = undo,
        redo = redo,
        increaseNestingLevel = increaseNestingLevel,
        decreaseNestingLevel = decreaseNestingLevel
    )
  }

  /**
   * Null properties are written as JSON null, so the writer's serializeNulls setting decides
   * whether such keys appear; the keys themselves are written in a fixed order.
   */
  override fun toJson(writer: JsonWriter, value: TrixToolbarState?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bold")
    nullableBooleanAdapter.toJson(writer, value.bold)
    writer.name("italic")
    nullableBooleanAdapter.toJson(writer, value.italic)
    writer.name("strike")
    nullableBooleanAdapter.toJson(writer, value.strike)
    writer.name("heading1")
    nullableBooleanAdapter.toJson(writer, value.heading1)
    writer.name("quote")
    nullableBooleanAdapter.toJson(writer, value.quote)
    writer.name("code")
    nullableBooleanAdapter.toJson(writer, value.code)
    writer.name("bullet")
    nullableBooleanAdapter.toJson(writer, value.bullet)
    writer.name("number")
    nullableBooleanAdapter.toJson(writer, value.number)
    writer.name("href")
    // Writing href dispatches on its runtime class, so its value must be a type that this Moshi
    // instance can serialize.
    nullableAnyAdapter.toJson(writer, value.href)
    writer.name("undo")
    nullableBooleanAdapter.toJson(writer, value.undo)
    writer.name("redo")
    nullableBooleanAdapter.toJson(writer, value.redo)
    writer.name("increaseNestingLevel")
    nullableBooleanAdapter.toJson(writer, value.increaseNestingLevel)
    writer.name("decreaseNestingLevel")
    nullableBooleanAdapter.toJson(writer, value.decreaseNestingLevel)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(TrixToolbarState)"
}
