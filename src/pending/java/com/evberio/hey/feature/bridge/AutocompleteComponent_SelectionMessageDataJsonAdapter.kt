/*
 * Converts SelectionMessageData to and from a JSON object with a single required string key,
 * value. fromJson walks the object's keys, keeps the last value seen for value, skips any other
 * key along with its value, and fails if value is null or absent. toJson writes that one key
 * through the same string adapter that Moshi supplies.
 */
package com.evberio.hey.feature.bridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AutocompleteComponent_SelectionMessageDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<AutocompleteComponent.SelectionMessageData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("value")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "value")

    override fun fromJson(reader: JsonReader): AutocompleteComponent.SelectionMessageData {
        reader.beginObject()
        var value: String? = null
        while (reader.hasNext()) {
            // selectName returns the index into options, or -1 for a name not listed; a repeated
            // value key overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        throw Util.unexpectedNull("value__", "value", reader)
                    }
                }
            }
        }

        reader.endObject()
        // An empty object {} ends here with a missing-property error naming value__ and value.
        if (value == null) {
            throw Util.missingProperty("value__", "value", reader)
        }
        return AutocompleteComponent.SelectionMessageData(value)
    }

    override fun toJson(writer: JsonWriter, value_: AutocompleteComponent.SelectionMessageData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(64) { append("GeneratedJsonAdapter(AutocompleteComponent.SelectionMessageData)") }
    }
}
