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
internal class OfflineComponent_OfflineMessageDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<OfflineComponent.OfflineMessageData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("offline")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "offline")

  public override fun fromJson(reader: JsonReader): OfflineComponent.OfflineMessageData = reader.run {
    var offline: Boolean? = null

    beginObject()
    while (hasNext()) {
      when (selectName(options)) {
        0 -> offline = booleanAdapter.fromJson(this) ?: throw Util.unexpectedNull("offline",
            "offline", this)
        -1 -> {
          // Unknown name, skip it.
          skipName()
          skipValue()
        }
      }
    }
    endObject()
    return OfflineComponent.OfflineMessageData(
        offline = offline ?: throw Util.missingProperty("offline", "offline", this)
    )
  }

  public override
      fun toJson(writer: JsonWriter, value_: OfflineComponent.OfflineMessageData?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("offline")
    booleanAdapter.toJson(writer, value_.offline)
    writer.endObject()
  }

  public override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("OfflineComponent.OfflineMessageData").append(')')
      }
}
