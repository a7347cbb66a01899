/*
 * Converts a FlashMessage to and from a JSON object whose only key is "title". Reading uses a
 * name-matching loop and builds the object once the closing brace is consumed. Unknown keys are
 * skipped, and a null or missing title fails with a JsonDataException carrying the reader's path.
 */
package com.evberio.hey.library.origin.feature.bridge

import com.evberio.hey.library.origin.feature.bridge.FlashMessage as MessageData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as MoshiUtil

class FlashMessageComponent_MessageDataJsonAdapter(moshi: Moshi) : JsonAdapter<MessageData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("title")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    override fun fromJson(reader: JsonReader): MessageData {
        reader.beginObject()

        var title: String? = null
        while (reader.hasNext()) {
            // selectName returns 0 when the next key is "title" and -1 for any other key, whose
            // name and value are then both discarded.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> title = stringAdapter.fromJson(reader)
                    ?: throw MoshiUtil.unexpectedNull("title", "title", reader)
            }
        }

        reader.endObject()

        // An empty object {} reaches here with title still null and throws missingProperty; a
        // repeated "title" key keeps its last value.
        return MessageData(
            title = title ?: throw MoshiUtil.missingProperty("title", "title", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: MessageData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(FlashMessage)"
    }
}
