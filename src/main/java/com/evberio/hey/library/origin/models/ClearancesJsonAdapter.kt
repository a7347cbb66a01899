/*
 * Converts Clearances to and from a JSON object with one known key, and skips any other keys it
 * reads.
 */
package com.evberio.hey.library.origin.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ClearancesJsonAdapter(moshi: Moshi) : JsonAdapter<Clearances>() {
    private val options: JsonReader.Options = JsonReader.Options.of("pending_clearances_count")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "clearancesCount")

    override fun toString(): String = "GeneratedJsonAdapter(Clearances)"

    override fun fromJson(reader: JsonReader): Clearances {
        // This starts at 0 rather than null, so {} decodes to Clearances(0) and nothing throws for
        // a missing key.
        var clearancesCount: Int = 0

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present key with a JSON null is rejected, unlike a missing key, which keeps
                // the default.
                0 -> clearancesCount =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clearancesCount", "pending_clearances_count", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Clearances(
            clearancesCount = clearancesCount
        )
    }

    /**
     * A null Clearances is never written, so writing nullable values needs nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: Clearances?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pending_clearances_count")
        intAdapter.toJson(writer, value.clearancesCount)
        writer.endObject()
    }
}
