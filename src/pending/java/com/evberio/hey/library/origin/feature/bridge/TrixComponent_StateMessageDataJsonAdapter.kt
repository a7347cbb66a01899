/*
 * Converts TrixComponent.StateMessageData to and from JSON. The actionButtonsState property is
 * read from the key actions, and the other two properties use keys of their own name. Both
 * toolbar-state properties share one TrixToolbarState adapter. All three properties have defaults,
 * so each read clears one bit of mask0 and an empty object is still accepted. The primary
 * constructor is used only when all three keys were present; otherwise a defaults constructor
 * found by reflection and cached in constructorRef fills in the missing ones.
 */
package com.evberio.hey.library.origin.feature.bridge

import util.MoshiUtil
import com.evberio.hey.library.origin.models.TrixToolbarState
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

public class TrixComponent_StateMessageDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<TrixComponent.StateMessageData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("actions", "attributes",
      "hideAttachmentsButton")

  private val nullableTrixToolbarStateAdapter: JsonAdapter<TrixToolbarState?> =
      moshi.adapter(TrixToolbarState::class.java, emptySet(), "actionButtonsState")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "hideAttachmentsButton")

  @Volatile
  private var constructorRef: Constructor<TrixComponent.StateMessageData>? = null

  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("TrixComponent.StateMessageData").append(')') }

  public override fun fromJson(reader: JsonReader): TrixComponent.StateMessageData {
    var actionButtonsState: TrixToolbarState? = null
    var attributes: TrixToolbarState? = null
    var hideAttachmentsButton: Boolean? = false
    // Bits 0, 1 and 2 track actions, attributes and hideAttachmentsButton. A toolbar-state key
    // clears its bit whatever its adapter returns, so a null it returns is kept rather than
    // replaced by the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          actionButtonsState = nullableTrixToolbarStateAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          attributes = nullableTrixToolbarStateAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          hideAttachmentsButton = booleanAdapter.fromJson(reader)
              ?: throw MoshiUtil.unexpectedNull("hideAttachmentsButton", "hideAttachmentsButton",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // Example: {"actions":{},"hideAttachmentsButton":true} clears bits 0 and 2, leaving mask0 at
    // 0xfffffffa rather than 0xfffffff8, so attributes comes from its default through the
    // reflected constructor.
    if (mask0 == 0xfffffff8.toInt()) {
      return TrixComponent.StateMessageData(
        actionButtonsState = actionButtonsState,
        attributes = attributes,
        hideAttachmentsButton = hideAttachmentsButton!!
      )
    } else {
      val localConstructor: Constructor<TrixComponent.StateMessageData>? = this.constructorRef
          ?: @Suppress("UNCHECKED_CAST")
          (TrixComponent.StateMessageData::class.java.getDeclaredConstructor(TrixToolbarState::class.java,
          TrixToolbarState::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          MoshiUtil.defaultConstructorMarker).also { this.constructorRef = it })
      val result = localConstructor!!.newInstance(
          actionButtonsState,
          attributes,
          hideAttachmentsButton,
          mask0,
          null)
      return result
    }
  }

  /**
   * Writes all three keys on every call, in a fixed order, whether or not they hold default
   * values.
   */
  public override fun toJson(writer: JsonWriter, value_: TrixComponent.StateMessageData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("actions")
    nullableTrixToolbarStateAdapter.toJson(writer, value_.actionButtonsState)
    writer.name("attributes")
    nullableTrixToolbarStateAdapter.toJson(writer, value_.attributes)
    writer.name("hideAttachmentsButton")
    booleanAdapter.toJson(writer, value_.hideAttachmentsButton)
    writer.endObject()
  }
}
