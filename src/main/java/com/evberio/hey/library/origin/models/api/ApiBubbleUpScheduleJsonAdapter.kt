/*
 * Reads and writes ApiBubbleUpSchedule JSON objects, with bubble_up_at as a required string and
 * surprise_me as an optional boolean. The two delegate adapters are fetched from Moshi once and
 * reused on every call. fromJson collects the keys in any order and builds the object after it
 * closes. toJson always writes both keys.
 */
package com.evberio.hey.library.origin.models.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiBubbleUpScheduleJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiBubbleUpSchedule>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "bubble_up_at",
            "surprise_me",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(
            String::class.java,
            emptySet(),
            "bubbleUpAt",
        )

    /**
     * javaObjectType asks for the boxed Boolean rather than the primitive, so the delegate can
     * read and write JSON null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter<Boolean?>(
            Boolean::class.javaObjectType,
            emptySet(),
            "surpriseMe",
        )

    override fun toString(): String = "GeneratedJsonAdapter(ApiBubbleUpSchedule)"

    override fun fromJson(reader: JsonReader): ApiBubbleUpSchedule {
        var bubbleUpAt: String? = null
        // Starting at false matches the data class default, so a missing surprise_me key gives
        // false.
        var surpriseMe: Boolean?? = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    bubbleUpAt =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "bubbleUpAt",
                                "bubble_up_at",
                                reader,
                            )
                // An explicit null is kept, unlike a missing key:
                // {"bubble_up_at":"t","surprise_me":null} gives surpriseMe null, not false.
                1 ->
                    surpriseMe = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // bubble_up_at is the only field checked here, and surpriseMe never raises an error.
        return ApiBubbleUpSchedule(
            bubbleUpAt =
                bubbleUpAt ?: throw Util.missingProperty(
                    "bubbleUpAt",
                    "bubble_up_at",
                    reader,
                ),
            surpriseMe = surpriseMe,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ApiBubbleUpSchedule?,
    ) {
        // A null schedule is refused rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bubble_up_at")
        stringAdapter.toJson(
            writer,
            value.bubbleUpAt,
        )
        writer.name("surprise_me")
        nullableBooleanAdapter.toJson(
            writer,
            value.surpriseMe,
        )
        writer.endObject()
    }
}
