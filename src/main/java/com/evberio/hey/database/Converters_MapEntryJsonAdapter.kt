/*
 * Reads and writes a key/value pair of strings as a JSON object with "key" and "value" fields,
 * using one shared String adapter for both. When reading, fields may come in any order and unknown
 * fields are skipped. Each field must be present and non-null, or reading throws. Writing always
 * emits both fields and refuses a null entry.
 */
package com.evberio.hey.database

import com.evberio.hey.library.origin.database.Converters
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Converters_MapEntryJsonAdapter(moshi: Moshi) : JsonAdapter<Converters.MapEntry>() {

    /**
     * The index order here drives selectName: "key" returns 0 and "value" returns 1, so reordering
     * these names would swap the two fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "value")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")

    override fun fromJson(reader: JsonReader): Converters.MapEntry {
        reader.beginObject()
        var key_: String? = null
        var value__: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for "key" throws at once rather than being stored, so key_ stays
                // null only when the field is absent.
                0 -> key_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
                1 -> value__ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A field that never appeared is still null here and raises a missing-property error
        // naming the JSON field, e.g. an object with only "key" fails on "value".
        return Converters.MapEntry(
            key_ ?: throw Util.missingProperty("key", "key", reader),
            value__ ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Converters.MapEntry?) {
        // Null entries must be handled by wrapping this adapter with nullSafe(); this adapter
        // never writes a JSON null itself.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)

        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(Converters.MapEntry)")
    }
}
