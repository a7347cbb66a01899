/*
 * Converts BulkActionsComponent.SelectionMessageData to and from a JSON object with one required
 * integer, selectedIndex. fromJson skips unrecognised keys, keeps the last selectedIndex read, and
 * throws if it is null or absent, since the data class gives it no default. toJson writes that
 * single key through the same int adapter.
 */
package com.evberio.hey.feature.bridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BulkActionsComponent_SelectionMessageDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<BulkActionsComponent.SelectionMessageData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("selectedIndex")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "selectedIndex")

    override fun fromJson(reader: JsonReader): BulkActionsComponent.SelectionMessageData {
        reader.beginObject()
        var selectedIndex: Int? = null
        while (reader.hasNext()) {
            // Only index 0 exists in options; -1 means an unknown key, skipped along with its
            // value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    selectedIndex = intAdapter.fromJson(reader)
                    if (selectedIndex == null) {
                        throw Util.unexpectedNull("selectedIndex", "selectedIndex", reader)
                    }
                }
            }
        }

        reader.endObject()
        // An object with no selectedIndex key, such as {}, fails here after endObject.
        if (selectedIndex == null) {
            throw Util.missingProperty("selectedIndex", "selectedIndex", reader)
        }
        return BulkActionsComponent.SelectionMessageData(selectedIndex)
    }

    override fun toJson(writer: JsonWriter, value_: BulkActionsComponent.SelectionMessageData?) {
        // Null input throws instead of writing JSON null; nullSafe() wrapping is needed for
        // nullable values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("selectedIndex")
        intAdapter.toJson(writer, value_.selectedIndex)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 63 equals the label's length.
        return buildString(63) { append("GeneratedJsonAdapter(BulkActionsComponent.SelectionMessageData)") }
    }
}
