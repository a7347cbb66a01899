/*
 * Reads and writes a flash message's data as a JSON object whose only recognised key is "title", a
 * required non-null string. Parsing loops over the object's names, stores the title and skips
 * every other name with its value. After the object closes it throws if no title arrived. Writing
 * always emits exactly that one key.
 */
package com.evberio.hey.feature.bridge

import com.evberio.hey.feature.bridge.FlashMessageComponent.MessageData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FlashMessageComponent_MessageDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MessageData>() {
    /**
     * selectName returns index 0 for "title" and -1 for any unrecognised name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "title")

    override fun fromJson(reader: JsonReader): MessageData {
        reader.beginObject()
        var title: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A duplicate "title" key replaces the previous value, and a JSON null throws
                    // at once instead of being stored.
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be consumed as well as the name, or the next hasNext and
                    // selectName would read the skipped value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Throws only when the key never appeared at all.
        return MessageData(
            title = title ?: throw Util.missingProperty("title", "title", reader)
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

    /**
     * Capacity 55 is the 21-character prefix, the 33-character type name and one closing
     * parenthesis.
     */
    override fun toString(): String = buildString(55) {
            append("GeneratedJsonAdapter(").append("FlashMessageComponent.MessageData")
            append(')')
        }
}
