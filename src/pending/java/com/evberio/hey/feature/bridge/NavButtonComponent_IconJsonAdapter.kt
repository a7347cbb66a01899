package com.evberio.hey.feature.bridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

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
internal class NavButtonComponent_IconJsonAdapter(moshi: Moshi) :
    JsonAdapter<NavButtonComponent.Icon>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "url")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  public override fun fromJson(reader: JsonReader): NavButtonComponent.Icon = reader.run {
    var name: String? = null
    var url: String? = null

    beginObject()
    while (hasNext()) {
      when (selectName(options)) {
        0 -> name = nullableStringAdapter.fromJson(this)
        1 -> url = nullableStringAdapter.fromJson(this)
        -1 -> {
          // Unknown name, skip it.
          skipName()
          skipValue()
        }
      }
    }
    endObject()
    return NavButtonComponent.Icon(
        name = name,
        url = url
    )
  }

  public override fun toJson(writer: JsonWriter, value_: NavButtonComponent.Icon?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }

  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("NavButtonComponent.Icon").append(')') }
}
