package com.evberio.hey.feature.bridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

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
internal class NavButtonComponent_MessageDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<NavButtonComponent.MessageData>() {
  @Volatile
  private var constructorRef: Constructor<NavButtonComponent.MessageData>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("title", "label", "icon", "order",
      "displayAsFormSubmitMenu")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "label")

  private val nullableIconAdapter: JsonAdapter<NavButtonComponent.Icon?> =
      moshi.adapter(NavButtonComponent.Icon::class.java, emptySet(), "icon")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "order")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "displayAsFormSubmitMenu")

  public override fun fromJson(reader: JsonReader): NavButtonComponent.MessageData? = reader.run {
    var _mask0 = -1

    var title: String? = null
    var label: String? = null
    var icon: NavButtonComponent.Icon? = null
    var order: Int? = null
    var displayAsFormSubmitMenu: Boolean? = false

    beginObject()
    while (hasNext()) {
      when (selectName(options)) {
        0 -> title = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("title", "title",
            this)
        1 -> {
          label = nullableStringAdapter.fromJson(this)
          _mask0 = _mask0 and 0x00000002.inv()
        }
        2 -> {
          icon = nullableIconAdapter.fromJson(this)
          _mask0 = _mask0 and 0x00000004.inv()
        }
        3 -> {
          order = nullableIntAdapter.fromJson(this)
          _mask0 = _mask0 and 0x00000008.inv()
        }
        4 -> {
          // kotlin's type checker isn't satisfied with this value's nullability
          displayAsFormSubmitMenu = booleanAdapter.fromJson(this) as Boolean? ?: throw
              Util.unexpectedNull("displayAsFormSubmitMenu", "displayAsFormSubmitMenu", this)
          _mask0 = _mask0 and 0x00000010.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          skipName()
          skipValue()
        }
      }
    }
    endObject()
    return if (_mask0 == 0xffffffe1.toInt()) {
      NavButtonComponent.MessageData(
          title = title ?: throw Util.missingProperty("title", "title", this),
          label = label,
          icon = icon,
          order = order,
          displayAsFormSubmitMenu = displayAsFormSubmitMenu as Boolean
      )
    } else {
      val localConstructor: Constructor<NavButtonComponent.MessageData> =
          this@NavButtonComponent_MessageDataJsonAdapter.constructorRef ?:
              NavButtonComponent.MessageData::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, NavButtonComponent.Icon::class.java,
          Int::class.javaObjectType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this@NavButtonComponent_MessageDataJsonAdapter.constructorRef =
          it }
      localConstructor.newInstance(
          title ?: throw Util.missingProperty("title", "title", this),
          label,
          icon,
          order,
          displayAsFormSubmitMenu,
          _mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: NavButtonComponent.MessageData?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("label")
    nullableStringAdapter.toJson(writer, value_.label)
    writer.name("icon")
    nullableIconAdapter.toJson(writer, value_.icon)
    writer.name("order")
    nullableIntAdapter.toJson(writer, value_.order)
    writer.name("displayAsFormSubmitMenu")
    booleanAdapter.toJson(writer, value_.displayAsFormSubmitMenu)
    writer.endObject()
  }

  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("NavButtonComponent.MessageData").append(')') }
}
