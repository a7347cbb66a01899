/*
 * Converts a TrixToolbarState to and from a JSON object with thirteen keys, using Moshi. Twelve
 * keys carry nullable booleans, and "href" carries any JSON value. When reading, fromJson fills
 * local variables by matching each key against the options table and skips unknown keys, then
 * builds the state once the object ends. When writing, toJson emits every key in the same fixed
 * order.
 */
package com.evberio.hey.library.origin.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class TrixToolbarStateJsonAdapter(moshi: Moshi) : JsonAdapter<TrixToolbarState>() {
  /**
   * selectName returns a position in this list, and the when branches in fromJson match on that
   * position. For example, "href" is 8 and "undo" is 9. Reordering or inserting a name therefore
   * requires renumbering every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bold", "italic", "strike",
      "heading1", "quote", "code", "bullet", "number", "href", "undo", "redo",
      "increaseNestingLevel", "decreaseNestingLevel")

  /**
   * Asking for the boxed Boolean type lets a JSON null decode to Kotlin null instead of failing.
   * This one instance serves all twelve flag keys, even though it was created with the name
   * "bold".
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "bold")

  /**
   * The href value can be any JSON shape. Moshi's Object adapter decodes it into maps, lists,
   * strings, numbers or booleans.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "href")

  /**
   * Any key missing from the input leaves its property null. If a key appears twice, the later
   * value wins.
   */
  public override fun fromJson(reader: JsonReader): TrixToolbarState {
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
    // The reader must be positioned at the start of an object, otherwise this call throws.
    reader.beginObject()
    while (reader.hasNext()) {
      // A result of -1 means the name is not in options. The name has not been consumed yet, so
      // the -1 branch has to skip it explicitly.
      when (reader.selectName(options)) {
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
          // The value must also be consumed so that the next pass of the loop starts at a name
          // again.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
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
   * A null top-level value is rejected here rather than written. The keys are written in the same
   * order as the options table.
   */
  public override fun toJson(writer: JsonWriter, value: TrixToolbarState?) {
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
    // Because href goes back out through the same Object adapter, a map or list that was read in
    // is written back as the same JSON structure.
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

  /**
   * The capacity of 38 matches the exact length of "GeneratedJsonAdapter(TrixToolbarState)": 21 +
   * 16 + 1 characters.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("TrixToolbarState").append(')')
    }
}
