/*
 * Converts NoticeMessageData to and from a JSON object holding one required string, title.
 * fromJson ignores unknown keys, rejects an explicit null as soon as it is read, and rejects a
 * missing title after the object closes. toJson refuses a null object and writes only title.
 */
package com.evberio.hey.feature.bridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AutodraftComponent_NoticeMessageDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<AutodraftComponent.NoticeMessageData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("title")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    override fun fromJson(reader: JsonReader): AutodraftComponent.NoticeMessageData {
        reader.beginObject()
        var title: String? = null
        while (reader.hasNext()) {
            // Index 0 is title, the only entry in options; -1 covers every other key, whose name
            // and value are both skipped so the reader stays aligned.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
            }
        }

        reader.endObject()
        if (title == null) {
            throw Util.missingProperty("title", "title", reader)
        }
        return AutodraftComponent.NoticeMessageData(title)
    }

    override fun toJson(writer: JsonWriter, value_: AutodraftComponent.NoticeMessageData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 58 is the exact length of the appended text.
        return buildString(58) { append("GeneratedJsonAdapter(AutodraftComponent.NoticeMessageData)") }
    }
}
