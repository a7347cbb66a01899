/*
 * Converts ApiBubbleUpSchedule to and from a JSON object with the keys bubble_up_at and
 * surprise_me. fromJson accepts the keys in any order and records in mask0 whether the defaulted
 * surprise_me arrived. It then calls either the plain constructor or the defaults constructor,
 * which is found by reflection and cached in constructorRef. toJson writes both keys in a fixed
 * order.
 */
package com.evberio.hey.models.api

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ApiBubbleUpScheduleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiBubbleUpSchedule>() {
  private val options: JsonReader.Options = JsonReader.Options.of("bubble_up_at", "surprise_me")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "bubbleUpAt")
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "surpriseMe")

  /**
   * Looked up on the first decode that lacks surprise_me and reused afterwards; volatile so other
   * threads see the stored reference.
   */
  @Volatile
  private var constructorRef: Constructor<ApiBubbleUpSchedule>? = null

  override fun fromJson(reader: JsonReader): ApiBubbleUpSchedule {
    // All bits start set, meaning "use the default". Reading surprise_me clears bit 1, which
    // leaves 0xfffffffd.
    var mask0 = -1
    var bubbleUpAt: String? = null
    var surpriseMe: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here throws at once, while an absent key only fails after the object is
          // closed.
          bubbleUpAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bubbleUpAt",
              "bubble_up_at", reader)
        }
        1 -> {
          surpriseMe = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With surprise_me present the mask equals 0xfffffffd, and the plain constructor gets the
    // value read, even a JSON null. Otherwise bit 1 is still set and the mask is passed, so the
    // constructor applies the parameter's default.
    return if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      ApiBubbleUpSchedule(bubbleUpAt ?: throw Util.missingProperty("bubbleUpAt", "bubble_up_at",
          reader), 
          surpriseMe)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          ApiBubbleUpSchedule::class.java.getDeclaredConstructor(String::class.java,
          Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          bubbleUpAt ?: throw Util.missingProperty("bubbleUpAt", "bubble_up_at", reader),
          surpriseMe,
          mask0,
          /* DefaultConstructorMarker */ null)
    }
  }

  override fun toJson(writer: JsonWriter, value: ApiBubbleUpSchedule?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bubble_up_at")
    stringAdapter.toJson(writer, value.bubbleUpAt)
    writer.name("surprise_me")
    nullableBooleanAdapter.toJson(writer, value.surpriseMe)
    writer.endObject()
  }

  /**
   * 41 is the exact length: 21 for "GeneratedJsonAdapter(", 19 for the class name and 1 for ")".
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ApiBubbleUpSchedule").append(')') }
}
