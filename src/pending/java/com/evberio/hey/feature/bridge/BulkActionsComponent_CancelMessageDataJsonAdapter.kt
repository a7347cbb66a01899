/*
 * Converts CancelMessageData to and from a JSON object with one required boolean key, cancel.
 * fromJson reads it through Moshi's primitive boolean adapter, skips unknown keys, and throws when
 * cancel is null or missing. toJson writes it back as the only key.
 */
package com.evberio.hey.feature.bridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BulkActionsComponent_CancelMessageDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<BulkActionsComponent.CancelMessageData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("cancel")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "cancel")

    override fun fromJson(reader: JsonReader): BulkActionsComponent.CancelMessageData {
        reader.beginObject()
        var cancel: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    cancel = booleanAdapter.fromJson(reader)
                    if (cancel == null) {
                        throw Util.unexpectedNull("cancel", "cancel", reader)
                    }
                }
            }
        }

        reader.endObject()
        // An object such as {"other":1} reaches here with cancel still null and fails, since
        // CancelMessageData has no default for it.
        if (cancel == null) {
            throw Util.missingProperty("cancel", "cancel", reader)
        }
        return BulkActionsComponent.CancelMessageData(cancel)
    }

    override fun toJson(writer: JsonWriter, value_: BulkActionsComponent.CancelMessageData?) {
        // Null input throws instead of emitting JSON null; wrap with nullSafe() to allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cancel")
        booleanAdapter.toJson(writer, value_.cancel)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 60 matches the label's length exactly.
        return buildString(60) { append("GeneratedJsonAdapter(BulkActionsComponent.CancelMessageData)") }
    }
}
