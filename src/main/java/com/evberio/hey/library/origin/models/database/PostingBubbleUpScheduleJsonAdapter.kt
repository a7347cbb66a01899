/*
 * Reads and writes PostingBubbleUpSchedule as a JSON object with the keys bubbleUpAt and
 * surpriseMe, passing each value to an adapter taken from the Moshi instance. fromJson gathers the
 * fields into nullable locals while it scans the object, then builds the schedule only once both
 * fields have been seen.
 */
package com.evberio.hey.library.origin.models.database

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PostingBubbleUpScheduleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PostingBubbleUpSchedule>() {
  /**
   * fromJson matches keys by index: 0 is bubbleUpAt and 1 is surpriseMe.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("bubbleUpAt", "surpriseMe")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "bubbleUpAt")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "surpriseMe")

  override fun fromJson(reader: JsonReader): PostingBubbleUpSchedule {
    var bubbleUpAt: String? = null
    var surpriseMe: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any other key, and a repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        // A JSON null fails at once, while an absent field fails only after the object closes.
        0 -> bubbleUpAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bubbleUpAt",
            "bubbleUpAt", reader)
        1 -> surpriseMe = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("surpriseMe",
            "surpriseMe", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PostingBubbleUpSchedule(
        bubbleUpAt = bubbleUpAt ?: throw Util.missingProperty("bubbleUpAt", "bubbleUpAt",
            reader),
        surpriseMe = surpriseMe ?: throw Util.missingProperty("surpriseMe", "surpriseMe", reader)
    )
  }

  /**
   * Writes both keys in a fixed order. A null schedule throws, so callers that need null output
   * must wrap this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: PostingBubbleUpSchedule?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bubbleUpAt")
    stringAdapter.toJson(writer, value.bubbleUpAt)
    writer.name("surpriseMe")
    booleanAdapter.toJson(writer, value.surpriseMe)
    writer.endObject()
  }

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("PostingBubbleUpSchedule").append(')') }
}
