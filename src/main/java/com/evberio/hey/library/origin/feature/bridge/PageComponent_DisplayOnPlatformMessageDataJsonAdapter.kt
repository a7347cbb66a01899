/*
 * Converts between JSON objects and DisplayOnPlatformMessageData with Moshi, using the single
 * required boolean key displayOnPlatform. Unknown keys are skipped. A JSON null for the key throws
 * unexpectedNull, and an object without the key throws missingProperty once the object has been
 * closed.
 */
package com.evberio.hey.library.origin.feature.bridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class PageComponent_DisplayOnPlatformMessageDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DisplayOnPlatformMessageData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("displayOnPlatform")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "displayOnPlatform")

    /**
     * Returns GeneratedJsonAdapter(DisplayOnPlatformMessageData); 64 is only the builder's
     * starting capacity.
     */
    override fun toString(): String = buildString(64) {
        append("GeneratedJsonAdapter(").append("DisplayOnPlatformMessageData").append(')')
    }

    override fun fromJson(reader: JsonReader): DisplayOnPlatformMessageData {
        reader.beginObject()
        // Stays null until the key is read; if the key appears more than once, the last value
        // wins.
        var displayOnPlatform: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    displayOnPlatform = booleanAdapter.fromJson(reader)
                            ?: throw unexpectedNull("displayOnPlatform",
                            "displayOnPlatform", reader)
                }
            }
        }
        reader.endObject()
        return DisplayOnPlatformMessageData(
            displayOnPlatform ?: throw missingProperty("displayOnPlatform",
                "displayOnPlatform", reader)
        )
    }

    /**
     * Writes exactly one key. A null argument is refused rather than written as JSON null, and
     * wrapping the adapter with nullSafe() is what adds null handling.
     */
    override fun toJson(writer: JsonWriter, value_: DisplayOnPlatformMessageData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("displayOnPlatform")
        booleanAdapter.toJson(writer, value_.displayOnPlatform)
        writer.endObject()
    }
}
