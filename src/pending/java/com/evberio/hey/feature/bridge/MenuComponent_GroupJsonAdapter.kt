/*
 * Converts a menu group with two required strings, "title" and "name", to and from a JSON object.
 * Both keys share one String adapter because they have the same type. Parsing skips unrecognised
 * keys and throws at once on an explicit null. After the object closes, it throws for whichever
 * key never appeared. No field takes a default, so no mask or reflective constructor is involved.
 */
package com.evberio.hey.feature.bridge

import com.evberio.hey.feature.bridge.MenuComponent.Group
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MenuComponent_GroupJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Group>() {
    /**
     * selectName returns 0 for "title" and 1 for "name", matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "name")

    /**
     * The "title" argument only labels this adapter; the same instance also reads and writes name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "title")

    override fun fromJson(reader: JsonReader): Group {
        reader.beginObject()
        var title: String? = null
        var name: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
                1 -> {
                    // A repeated key overwrites the earlier value, so the last occurrence wins.
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be consumed to keep the reader positioned
                    // at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // title is checked first, so an object lacking both keys reports title as the missing
        // property.
        return Group(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Group?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in a fixed order, title then name, whatever order they were read in.
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }

    /**
     * 41 is the 21-character prefix, the 19-character type name and the closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("MenuComponent.Group").append(')')
        }
}
