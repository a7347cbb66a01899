/*
 * Converts a menu icon with nullable "name", "url" and "resId" to and from JSON. None of the three
 * keys causes an error when it is null or missing. Only resId is tracked in mask0, through bit 2.
 * When resId was read, even as null, the constructor is called directly. When it was absent, the
 * cached synthetic defaults constructor supplies the data class's own default. toJson writes all
 * three keys.
 */
package com.evberio.hey.feature.bridge

import com.evberio.hey.feature.bridge.MenuComponent.Icon
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MenuComponent_IconJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Icon>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "url", "resId")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * The boxed Integer type is used so that a JSON null for resId can be returned as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "resId")

    @Volatile
    private var constructorRef: Constructor<Icon>? = null

    override fun fromJson(reader: JsonReader): Icon {
        reader.beginObject()
        var name: String? = null
        var url: String? = null
        var resId: Int? = null
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A missing name or url simply stays null. Neither touches mask0, because the mask
                // only tracks resId.
                0 -> name = nullableStringAdapter.fromJson(reader)
                1 -> url = nullableStringAdapter.fromJson(reader)
                2 -> {
                    resId = nullableIntAdapter.fromJson(reader)
                    // 0xfffffffb is -1 with bit 2 cleared; resId is the third parameter, counting
                    // bits from 0.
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
        // Example: {"resId":null} clears bit 2 and builds an Icon with a null resId. {} keeps
        // mask0 at -1 and lets the constructor apply resId's default. An explicit null and a
        // missing key can therefore give different icons.
        return if (mask0 == 0xfffffffb.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            Icon(
                name = name,
                url = url,
                resId = resId
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                Icon::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    Int::class.javaObjectType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The argument order is name, url, resId, then the mask, then null for the marker
            // parameter.
            localConstructor.newInstance(
                name,
                url,
                resId,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Icon?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null values still go through the nullable adapters. Whether they appear as JSON null or
        // are dropped depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.name("resId")
        nullableIntAdapter.toJson(writer, value_.resId)
        writer.endObject()
    }

    /**
     * 40 is the 21-character prefix plus the 18-character type name plus one parenthesis.
     */
    override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("MenuComponent.Icon").append(')')
        }
}
