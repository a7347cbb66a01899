/*
 * Converts PostingBubbleUpSchedule to and from a JSON object with "bubbleUpAt" and "surpriseMe"
 * keys using Moshi. fromJson reads the keys in any order through a String adapter and a primitive
 * Boolean adapter. It skips unknown keys and throws when either field is null or missing. toJson
 * writes both keys and refuses a null value.
 */
package com.evberio.hey.models.database

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PostingBubbleUpScheduleJsonAdapter(moshi: Moshi) : JsonAdapter<PostingBubbleUpSchedule>() {
    /**
     * selectName returns 0 or 1 by position in this list, so the when branches below depend on
     * this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bubbleUpAt", "surpriseMe")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "bubbleUpAt")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "surpriseMe")

    override fun fromJson(reader: JsonReader): PostingBubbleUpSchedule {
        var bubbleUpAt: String? = null
        var surpriseMe: Boolean? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> bubbleUpAt = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("bubbleUpAt",
                                "bubbleUpAt", reader)

                1 -> surpriseMe = booleanAdapter.fromJson(reader) ?:
                        throw  Util.unexpectedNull("surpriseMe",
                                "surpriseMe", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // The arguments are positional, so they must follow the data class order: bubbleUpAt
        // first, then surpriseMe.
        return PostingBubbleUpSchedule(
                bubbleUpAt ?: throw Util.missingProperty("bubbleUpAt", "bubbleUpAt", reader),
                surpriseMe ?: throw Util.missingProperty("surpriseMe", "surpriseMe", reader)
        )
    }

    /**
     * Throws NullPointerException on a null value; callers that need nullable support wrap the
     * adapter with nullSafe(), as the message says.
     */
    override fun toJson(writer: JsonWriter, value: PostingBubbleUpSchedule?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bubbleUpAt")
        stringAdapter.toJson(writer, value.bubbleUpAt)
        writer.name("surpriseMe")
        booleanAdapter.toJson(writer, value.surpriseMe)
        writer.endObject()
    }

    /**
     * 45 is the exact length of "GeneratedJsonAdapter(PostingBubbleUpSchedule)", which is 21 + 23
     * + 1 characters.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("PostingBubbleUpSchedule").append(')')
    }
}
