/*
 * Reads and writes AutocompleteComponent.Record as a JSON object with optional label and detail
 * strings and a required value string. Unknown keys are skipped. label and detail stay null when
 * absent or null, while a null or missing value throws. Writing sends label and detail through the
 * nullable adapter and value through the non-null one.
 */
package com.evberio.hey.feature.bridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AutocompleteComponent_RecordJsonAdapter(moshi: Moshi) : JsonAdapter<AutocompleteComponent.Record>() {
    /**
     * Indexes follow this order: label 0, detail 1, value 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("label", "detail", "value")
    /**
     * One nullable adapter is shared by label and detail.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "label"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "value"
    )
    
    override fun toString(): String = "GeneratedJsonAdapter(AutocompleteComponent.Record)"
    
    override fun fromJson(reader: JsonReader): AutocompleteComponent.Record {
        var label: String? = null
        var detail: String? = null
        var value: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> label = nullableStringAdapter.fromJson(reader)
                1 -> detail = nullableStringAdapter.fromJson(reader)
                // A JSON null for value fails here at once; only a missing key waits until after
                // the loop.
                2 -> value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value", reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"value":"x"}, label and detail are null and value is x.
        return AutocompleteComponent.Record(
            label = label,
            detail = detail,
            value = value ?: throw Util.missingProperty("value__", "value", reader)
        )
    }
    
    /**
     * A null record throws, so callers with nullable records must wrap the adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: AutocompleteComponent.Record?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("label")
        nullableStringAdapter.toJson(writer, value.label)
        writer.name("detail")
        nullableStringAdapter.toJson(writer, value.detail)
        writer.name("value")
        stringAdapter.toJson(writer, value.value)
        writer.endObject()
    }
}
