/*
 * Converts between JSON objects and EnableZoomMessageData with Moshi using the required boolean
 * key enablePageZoom. Unknown keys are skipped, a null value throws unexpectedNull and a missing
 * key throws missingProperty.
 */
package com.evberio.hey.library.origin.feature.bridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class PageZoomComponent_EnableZoomMessageDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EnableZoomMessageData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("enablePageZoom")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "enablePageZoom")

    override fun toString(): String = buildString(61) {
        append("GeneratedJsonAdapter(").append("EnableZoomMessageData").append(')')
    }

    override fun fromJson(reader: JsonReader): EnableZoomMessageData {
        reader.beginObject()
        // Null means the key has not been read yet; a later duplicate key overwrites an earlier
        // one.
        var enablePageZoom: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    enablePageZoom = booleanAdapter.fromJson(reader)
                            ?: throw unexpectedNull("enablePageZoom", "enablePageZoom", reader)
                }
            }
        }
        reader.endObject()
        // The first constructor argument is the literal 1 whatever the JSON holds. toJson writes
        // only enablePageZoom, so that field is not serialized and reads back as 1.
        return EnableZoomMessageData(
            1, enablePageZoom ?: throw missingProperty("enablePageZoom",
                "enablePageZoom", reader)
        )
    }

    /**
     * A null value throws NullPointerException; wrapping the adapter with nullSafe() is what
     * allows JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: EnableZoomMessageData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("enablePageZoom")
        booleanAdapter.toJson(writer, value_.enablePageZoom)
        writer.endObject()
    }
}
