/*
 * Converts KeyPressMessageData to and from a JSON object with one string field, "key", through
 * Moshi. fromJson matches each name against the prebuilt options, reads the value with the shared
 * string adapter, skips unknown names, and builds the object only after the whole object is
 * consumed; toJson writes the same single field.
 */
package com.evberio.hey.feature.bridge

import com.evberio.hey.library.origin.feature.bridge.KeyPressMessageData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * "key" is required and non-null: an absent key throws missingProperty and a null value throws
 * unexpectedNull.
 */
class AutocompleteComponent_KeyPressMessageDataJsonAdapter(moshi: Moshi) : JsonAdapter<KeyPressMessageData>() {
    /**
     * selectName returns 0 for "key" and -1 for any other name, which falls into the skip branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "key"
    )
    
    override fun toString(): String = "GeneratedJsonAdapter(AutocompleteComponent.KeyPressMessageData)"
    
    override fun fromJson(reader: JsonReader): KeyPressMessageData {
        var key: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "key",
                    "key",
                    reader
                )
                else -> {
                    // Extra fields are ignored. The name must be skipped before its value because
                    // selectName did not consume it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The object is closed before the missing-key check, so a missing key is reported only
        // after every field has been read.
        reader.endObject()
        return KeyPressMessageData(
            key = key ?: throw Util.missingProperty("key", "key", reader)
        )
    }
    
    override fun toJson(writer: JsonWriter, value: KeyPressMessageData?) {
        // Null is rejected here; a nullSafe wrapper writes JSON null before this adapter is
        // reached.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        // For example, a key of "Enter" produces {"key":"Enter"}.
        stringAdapter.toJson(writer, value.key)
        writer.endObject()
    }
}
