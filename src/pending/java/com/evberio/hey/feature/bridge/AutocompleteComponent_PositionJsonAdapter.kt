/*
 * Reads and writes AutocompleteComponent.Position as a JSON object with a single required number,
 * bottom. Unknown keys are skipped while reading, a missing bottom throws, and writing emits only
 * bottom.
 */
package com.evberio.hey.feature.bridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AutocompleteComponent_PositionJsonAdapter(moshi: Moshi) : JsonAdapter<AutocompleteComponent.Position>() {
    private val options: JsonReader.Options = JsonReader.Options.of("bottom")
    /**
     * Primitive float adapter; a JSON integer such as 12 is read as 12.0f.
     */
    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.javaPrimitiveType!!, emptySet(), "bottom")
    
    override fun toString(): String = "GeneratedJsonAdapter(AutocompleteComponent.Position)"
    
    override fun fromJson(reader: JsonReader): AutocompleteComponent.Position {
        var bottom: Float? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> bottom = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bottom", "bottom", reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent bottom throws missingProperty, which names both the property and the JSON key.
        return AutocompleteComponent.Position(
            bottom = bottom ?: throw Util.missingProperty("bottom", "bottom", reader)
        )
    }
    
    override fun toJson(writer: JsonWriter, value: AutocompleteComponent.Position?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bottom")
        floatAdapter.toJson(writer, value.bottom)
        writer.endObject()
    }
}
