package com.evberio.hey.library.origin.feature.bridge

import com.evberio.hey.library.origin.database.AdapterUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import util.MoshiUtil.missingProperty
import util.MoshiUtil.unexpectedNull

class PageZoomComponent_EnableZoomMessageDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PageZoomComponent.EnableZoomMessageData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("enablePageZoom")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "enablePageZoom")

    /**
     * Capacity 61 is 21 for the prefix, 39 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(61) {
        append("GeneratedJsonAdapter(").append("PageZoomComponent.EnableZoomMessageData").append(')')
    }

    /**
     * enablePageZoom is required. A null value throws unexpectedNull, an absent key throws
     * missingProperty, and other keys are skipped.
     */
    override fun fromJson(reader: JsonReader): PageZoomComponent.EnableZoomMessageData {
        reader.beginObject()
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
        return PageZoomComponent.EnableZoomMessageData(
            enablePageZoom = enablePageZoom ?: throw missingProperty("enablePageZoom",
                "enablePageZoom", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PageZoomComponent.EnableZoomMessageData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("enablePageZoom")
        // This call has to close the object begun above, since no endObject follows.
        AdapterUtils.writeValueAndEndObject(value_.enablePageZoom, booleanAdapter, writer)
    }
}
