/*
 * Converts TrixComponent.InvokeActionMessageData to and from a JSON object with a single required
 * key, action. There is no defaulted property, so fromJson needs no mask or reflection and calls
 * the primary constructor directly.
 */
package com.evberio.hey.feature.bridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TrixComponent_InvokeActionMessageDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TrixComponent.InvokeActionMessageData>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "action",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "action")

    public override fun fromJson(reader: JsonReader): TrixComponent.InvokeActionMessageData {
        reader.beginObject()
        var action: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws unexpectedNull, and a repeated key keeps its last value.
                0 -> action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action",
                    "action", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys and their values, including nested objects, are skipped without
                    // being read.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without action, including an empty object, fails here with missingProperty.
        return TrixComponent.InvokeActionMessageData(
            action = action ?: throw Util.missingProperty("action", "action", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: TrixComponent.InvokeActionMessageData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("action")
        stringAdapter.toJson(writer, value.action)
        writer.endObject()
    }

    /**
     * The capacity 59 is 21 prefix characters, 37 for the type name and the closing parenthesis.
     */
    public override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(").append("TrixComponent.InvokeActionMessageData").append(')')
    }
}
