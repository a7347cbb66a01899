package com.evberio.hey.library.origin.feature.bridge

import com.evberio.hey.library.origin.database.AdapterUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import util.MoshiUtil.missingProperty
import util.MoshiUtil.unexpectedNull

class PageComponent_DisplayOnPlatformMessageDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PageComponent.DisplayOnPlatformMessageData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("displayOnPlatform")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "displayOnPlatform")

    /**
     * Capacity 64 is 21 for the prefix, 42 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(64) {
        append("GeneratedJsonAdapter(").append("PageComponent.DisplayOnPlatformMessageData").append(')')
    }

    /**
     * displayOnPlatform is required. An explicit null fails as unexpectedNull and an absent key
     * fails as missingProperty. Unknown keys are skipped.
     */
    override fun fromJson(reader: JsonReader): PageComponent.DisplayOnPlatformMessageData {
        reader.beginObject()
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
        return PageComponent.DisplayOnPlatformMessageData(
            displayOnPlatform = displayOnPlatform ?: throw missingProperty("displayOnPlatform",
                "displayOnPlatform", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PageComponent.DisplayOnPlatformMessageData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("displayOnPlatform")
        // No endObject call follows, so this call has to close the object opened above.
        AdapterUtils.writeValueAndEndObject(value_.displayOnPlatform, booleanAdapter, writer)
    }
}
