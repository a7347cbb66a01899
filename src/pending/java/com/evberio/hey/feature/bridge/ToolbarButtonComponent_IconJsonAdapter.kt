/*
 * Reads and writes a toolbar icon through Moshi as a JSON object with optional "name" and "url"
 * strings. fromJson matches each key against a fixed options table and builds the icon from the
 * values it found. toJson always writes both keys, passing each value through the nullable string
 * adapter.
 */
package com.evberio.hey.feature.bridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ToolbarButtonComponent_IconJsonAdapter(moshi: Moshi) : JsonAdapter<ToolbarButtonComponent.Icon>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "url")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): ToolbarButtonComponent.Icon {
        var name: String? = null
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, so 0 is "name" and 1 is "url". A
            // result of -1 means an unknown key, and both its name and its value are skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // If a key repeats, the later value wins. A missing key leaves its field null.
                0 -> name = nullableStringAdapter.fromJson(reader)
                1 -> url = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return ToolbarButtonComponent.Icon(
            name = name,
            url = url
        )
    }

    override fun toJson(writer: JsonWriter, value: ToolbarButtonComponent.Icon?) {
        // A null icon is rejected here rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in " +
                ".nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ToolbarButtonComponent.Icon)"
}
