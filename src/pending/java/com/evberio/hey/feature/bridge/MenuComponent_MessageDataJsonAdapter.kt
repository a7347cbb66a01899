package com.evberio.hey.feature.bridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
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
internal class MenuComponent_MessageDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<MenuComponent.MessageData>() {
  @Volatile
  private var constructorRef: Constructor<MenuComponent.MessageData>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("groups", "items", "footer",
      "filterable")

  private val listOfGroupAdapter: JsonAdapter<List<MenuComponent.Group>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MenuComponent.Group::class.java),
      emptySet(), "groups")

  private val listOfItemAdapter: JsonAdapter<List<MenuComponent.Item>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MenuComponent.Item::class.java),
      emptySet(), "items")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "footer")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "filterable")

  public override fun fromJson(reader: JsonReader): MenuComponent.MessageData? = reader.run {
    var _mask0 = -1

    var groups: List<MenuComponent.Group>? = null
    var items: List<MenuComponent.Item>? = null
    var footer: String? = null
    var filterable: Boolean? = false

    beginObject()
    while (hasNext()) {
      when (selectName(options)) {
        0 -> {
          groups = listOfGroupAdapter.fromJson(this) ?: throw Util.unexpectedNull("groups",
              "groups", this)
          _mask0 = _mask0 and 0x00000001.inv()
        }
        1 -> {
          items = listOfItemAdapter.fromJson(this) ?: throw Util.unexpectedNull("items", "items",
              this)
          _mask0 = _mask0 and 0x00000002.inv()
        }
        2 -> {
          footer = nullableStringAdapter.fromJson(this)
          _mask0 = _mask0 and 0x00000004.inv()
        }
        3 -> {
          // kotlin's type checker isn't satisfied with this value's nullability
          filterable = booleanAdapter.fromJson(this) as Boolean? ?: throw
              Util.unexpectedNull("filterable", "filterable", this)
          _mask0 = _mask0 and 0x00000008.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          skipName()
          skipValue()
        }
      }
    }
    endObject()
    return if (_mask0 == 0xfffffff0.toInt()) {
      MenuComponent.MessageData(
          groups = groups as List<MenuComponent.Group>,
          items = items as List<MenuComponent.Item>,
          footer = footer,
          filterable = filterable as Boolean
      )
    } else {
      val localConstructor: Constructor<MenuComponent.MessageData> = this@MenuComponent_MessageDataJsonAdapter.constructorRef
          ?:
              MenuComponent.MessageData::class.java.getDeclaredConstructor(List::class.java, List::class.java,
          String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this@MenuComponent_MessageDataJsonAdapter.constructorRef = it }
      localConstructor.newInstance(
          groups,
          items,
          footer,
          filterable,
          _mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: MenuComponent.MessageData?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("groups")
    listOfGroupAdapter.toJson(writer, value_.groups)
    writer.name("items")
    listOfItemAdapter.toJson(writer, value_.items)
    writer.name("footer")
    nullableStringAdapter.toJson(writer, value_.footer)
    writer.name("filterable")
    booleanAdapter.toJson(writer, value_.filterable)
    writer.endObject()
  }

  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("MenuComponent.MessageData").append(')') }
}
