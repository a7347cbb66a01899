/*
 * Converts a menu item with seven JSON keys to and from an Item. title is required and non-null,
 * icon may be null, and index, type, style, groupName and selected may each be omitted. Each of
 * those five keys, once read, clears its own bit in mask0. When all five were read, the
 * constructor is called directly. Otherwise the synthetic defaults constructor, looked up once and
 * cached, fills in the missing values. Non-null fields throw on an explicit null, and unknown keys
 * are skipped.
 */
package com.evberio.hey.feature.bridge

import com.evberio.hey.feature.bridge.MenuComponent.Icon
import com.evberio.hey.feature.bridge.MenuComponent.Item
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MenuComponent_ItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Item>() {
    /**
     * Positions 0 to 6 match the when branches and the constructor's parameter order, and the mask
     * bits follow that order: index is bit 1, type 3, style 4, groupName 5, selected 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "index", "icon",
        "type", "style", "groupName", "selected")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "title")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "index")

    private val nullableIconAdapter: JsonAdapter<Icon?> =
            moshi.adapter(Icon::class.java, emptySet(), "icon")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "type")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "selected")

    @Volatile
    private var constructorRef: Constructor<Item>? = null

    override fun fromJson(reader: JsonReader): Item {
        // 0 and false are placeholders. The synthetic constructor ignores them while the matching
        // mask bit stays set.
        var index: Int? = 0
        var selected: Boolean? = false
        reader.beginObject()
        var mask0 = -1
        var title: String? = null
        var icon: Icon? = null
        var type: String? = null
        var style: String? = null
        var groupName: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
                1 -> {
                    index = intAdapter.fromJson(reader)
                    if (index == null) {
                        throw Util.unexpectedNull("index", "index", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                // Reading icon never clears a mask bit, and an absent icon is passed as null.
                2 -> icon = nullableIconAdapter.fromJson(reader)
                3 -> {
                    // type uses the nullable adapter, so an explicit null is accepted and still
                    // counts as supplied.
                    type = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    // style and groupName reuse the non-null String adapter, so unlike type they
                    // reject an explicit null.
                    style = stringAdapter.fromJson(reader)
                    if (style == null) {
                        throw Util.unexpectedNull("style", "style", reader)
                    }
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    groupName = stringAdapter.fromJson(reader)
                    if (groupName == null) {
                        throw Util.unexpectedNull("groupName", "groupName", reader)
                    }
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    // A repeated key overwrites the earlier value, and its mask bit is simply
                    // cleared again.
                    selected = booleanAdapter.fromJson(reader)
                    if (selected == null) {
                        throw Util.unexpectedNull("selected", "selected", reader)
                    }
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff85 is -1 with bits 1, 3, 4, 5 and 6 (0x7a) cleared, so every defaulted key was
        // present; bits 0 and 2, for title and icon, are never cleared. The casts of style and
        // groupName below hold because both keys were read and null was rejected. Example:
        // omitting only selected leaves bit 6 set, giving 0xffffffc5 and the reflective path.
        return if (mask0 == 0xffffff85.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            Item(
                title = title ?: throw Util.missingProperty("title", "title", reader),
                index = index,
                icon = icon,
                type = type,
                style = style as String,
                groupName = groupName as String,
                selected = selected
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = this.constructorRef ?:
                Item::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, Icon::class.java, String::class.java,
                String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Placeholders for absent keys are passed but ignored because their bits remain set.
            // The arguments end with the mask and a null marker, and title is still checked before
            // the call.
            localConstructor.newInstance(
                title ?: throw Util.missingProperty("title", "title", reader),
                index,
                icon,
                type,
                style,
                groupName,
                selected,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Item?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All seven keys are always written in declaration order, including defaults and a null
        // icon or type.
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("index")
        intAdapter.toJson(writer, value_.index)
        writer.name("icon")
        nullableIconAdapter.toJson(writer, value_.icon)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("style")
        stringAdapter.toJson(writer, value_.style)
        writer.name("groupName")
        stringAdapter.toJson(writer, value_.groupName)
        writer.name("selected")
        booleanAdapter.toJson(writer, value_.selected)
        writer.endObject()
    }

    /**
     * 40 is the 21-character prefix plus the 18-character type name plus the closing parenthesis.
     */
    override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("MenuComponent.Item").append(')')
        }
}
