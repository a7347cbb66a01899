package com.evberio.hey.feature.bridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

/**
 * DO NOT EDIT
 *
 * This code is generated using Moshi Kotlin Codegen.
 */
@Suppress(
    "DEPRECATION",
    "ArrayInDataClass",
    "EmptyRange",
    "LocalVariableName",
    "RedundantExplicitType",
    "RedundantVisibilityModifier",
    "SpellCheckingInspection",
    "USELESS_CAST",
)
internal class MenuComponent_SelectionMessageDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<MenuComponent.SelectionMessageData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("selectedIndex")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "selectedIndex")

  public override fun fromJson(reader: JsonReader): MenuComponent.SelectionMessageData = reader.run {
    var selectedIndex: Int? = null

    beginObject()
    while (hasNext()) {
      when (selectName(options)) {
        0 -> selectedIndex = intAdapter.fromJson(this) ?: throw
            Util.unexpectedNull("selectedIndex", "selectedIndex", this)
        -1 -> {
          // Unknown name, skip it.
          skipName()
          skipValue()
        }
      }
    }
    endObject()
    return MenuComponent.SelectionMessageData(
        selectedIndex = selectedIndex ?: throw Util.missingProperty("selectedIndex", "selectedIndex",
        this)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: MenuComponent.SelectionMessageData?): Unit
      {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("selectedIndex")
    intAdapter.toJson(writer, value_.selectedIndex)
    writer.endObject()
  }

  public override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("MenuComponent.SelectionMessageData").append(')') }
}
