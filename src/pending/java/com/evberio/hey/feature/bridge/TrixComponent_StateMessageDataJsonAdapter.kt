/*
 * Converts TrixComponent.StateMessageData to and from JSON, mapping the keys "actions" and
 * "attributes" onto the two TrixToolbarState properties and "hideAttachmentsButton" onto the flag.
 * While reading, a bit mask records which of the three keys appeared. When all three appeared, the
 * public constructor is called directly; otherwise a reflective constructor lets the class's own
 * defaults fill the missing ones. That constructor is looked up once and cached in constructorRef.
 * Writing emits all three keys in a fixed order.
 */
package com.evberio.hey.feature.bridge

import com.evberio.hey.models.TrixToolbarState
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
class TrixComponent_StateMessageDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TrixComponent.StateMessageData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("actions", "attributes",
      "hideAttachmentsButton")

  private val nullableTrixToolbarStateAdapter: JsonAdapter<TrixToolbarState?> =
      moshi.adapter<TrixToolbarState?>(TrixToolbarState::class.java, emptySet(), "actionButtonsState")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "hideAttachmentsButton")

  /**
   * Holds the cached defaults constructor. It is volatile so that a constructor stored by one
   * thread is seen by others, though concurrent first calls may each look it up.
   */
  @Volatile
  private var constructorRef: Constructor<TrixComponent.StateMessageData>? = null

  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("TrixComponent.StateMessageData").append(')') }

  public override fun fromJson(reader: JsonReader): TrixComponent.StateMessageData {
    // The false is only a placeholder: if the key is absent its bit stays set and the constructor
    // substitutes the class default.
    var hideAttachmentsButton: Boolean? = false
    reader.beginObject()
    var actionButtonsState: TrixToolbarState? = null
    var attributeButtonsState: TrixToolbarState? = null
    // Each cleared bit marks a property read from JSON; set bits take the constructor default
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Both toolbar states accept an explicit JSON null, unlike the flag below, which throws
          // on null.
          actionButtonsState = nullableTrixToolbarStateAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          attributeButtonsState = nullableTrixToolbarStateAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          hideAttachmentsButton = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("hideAttachmentsButton", "hideAttachmentsButton", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // All three low bits cleared gives 0xfffffff8, meaning every key was present. For example,
    // JSON holding only "actions" leaves mask0 at 0xfffffffe and takes the reflective branch.
    if (mask0 == 0xfffffff8.toInt()) {
      // The Boolean cast below cannot fail on this branch, because bit 2 is cleared only after a
      // non-null value has been assigned.
      return TrixComponent.StateMessageData(
          actionButtonsState = actionButtonsState,
          attributeButtonsState = attributeButtonsState,
          hideAttachmentsButton = hideAttachmentsButton as Boolean
      )
    } else {
      // The parameter list matches Kotlin's synthetic defaults constructor: the three properties,
      // an int mask naming which of them to default, and a marker passed as null.
      val localConstructor: Constructor<TrixComponent.StateMessageData> = this.constructorRef
          ?: TrixComponent.StateMessageData::class.java.getDeclaredConstructor(
              TrixToolbarState::class.java, TrixToolbarState::class.java,
              Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          actionButtonsState,
          attributeButtonsState,
          hideAttachmentsButton,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: TrixComponent.StateMessageData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("actions")
    nullableTrixToolbarStateAdapter.toJson(writer, value.actionButtonsState)
    writer.name("attributes")
    nullableTrixToolbarStateAdapter.toJson(writer, value.attributeButtonsState)
    writer.name("hideAttachmentsButton")
    booleanAdapter.toJson(writer, value.hideAttachmentsButton)
    writer.endObject()
  }
}
