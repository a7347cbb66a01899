/*
 * Converts WaitingOnComponent.SubmitMessageData to and from JSON with the keys "action" and
 * "bubbleUpOnDate". Only action has a default in the class, so mask0 tracks only that key. When
 * action was read, the public constructor is used; otherwise a reflectively found defaults
 * constructor, cached in constructorRef, supplies the default. bubbleUpOnDate is required on both
 * paths. Writing emits both keys, including an action that came from the default.
 */
package com.evberio.hey.feature.bridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress(
  "DEPRECATION",
  "ArrayInDataClass",
  "EnumEntryName",
  "RedundantVisibilityModifier",
  "UNCHECKED_CAST",
  "PLATFORM_CLASS_MAPPED_TO_KOTLIN",
)
class WaitingOnComponent_SubmitMessageDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WaitingOnComponent.SubmitMessageData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("action", "bubbleUpOnDate")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "action")

  @Volatile
  private var constructorRef: Constructor<WaitingOnComponent.SubmitMessageData>? = null

  public override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("WaitingOnComponent.SubmitMessageData").append(')') }

  public override fun fromJson(reader: JsonReader): WaitingOnComponent.SubmitMessageData {
    var action: String? = null
    var bubbleUpOnDate: String? = null
    // A cleared bit marks "action" as read from JSON; a set bit takes the constructor default
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action",
              "action", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> bubbleUpOnDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bubbleUpOnDate",
            "bubbleUpOnDate", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // The value 0xfffffffe means bit 0 was cleared, so "action" appeared with a non-null value and
    // the String cast below cannot fail.
    if (mask0 == 0xfffffffe.toInt()) {
      return WaitingOnComponent.SubmitMessageData(
          action = action as String,
          bubbleUpOnDate = bubbleUpOnDate ?: throw Util.missingProperty("bubbleUpOnDate",
              "bubbleUpOnDate", reader)
      )
    } else {
      // The constructor's signature is the two String properties, the int mask and the marker
      // type, matching Kotlin's synthetic defaults constructor. For example,
      // {"bubbleUpOnDate":"x"} leaves mask0 at -1, so this constructor receives a null action with
      // bit 0 set and uses the class default "submit" for it.
      val localConstructor: Constructor<WaitingOnComponent.SubmitMessageData> = this.constructorRef
          ?: WaitingOnComponent.SubmitMessageData::class.java.getDeclaredConstructor(
              String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The required check on bubbleUpOnDate runs inside the argument list, so a missing key fails
      // the same way on both branches.
      return localConstructor.newInstance(
          action,
          bubbleUpOnDate ?: throw Util.missingProperty("bubbleUpOnDate", "bubbleUpOnDate", reader),
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: WaitingOnComponent.SubmitMessageData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("action")
    stringAdapter.toJson(writer, value.action)
    writer.name("bubbleUpOnDate")
    stringAdapter.toJson(writer, value.bubbleUpOnDate)
    writer.endObject()
  }
}
