/*
 * Converts Device to and from a JSON object whose token key holds fcmToken. Reading fills locals
 * as keys match and skips unknown ones, then builds Device after the object closes. No key is
 * required, so {} reads as Device(null, null, false). Writing emits all three keys in a fixed
 * order.
 */
package com.evberio.heyshared.library.models.device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeviceJsonAdapter(moshi: Moshi) : JsonAdapter<Device>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "token",
        "endpoint_id",
        "silent"
    )

    /**
     * Shared by token and endpoint_id, both of which accept an explicit null.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "fcmToken"
    )

    private val booleanAdapter = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "silent"
    )

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): Device {
        var fcmToken: String? = null
        var endpointId: String? = null
        var silent = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> fcmToken = nullableStringAdapter.fromJson(reader)

                1 -> endpointId = nullableStringAdapter.fromJson(reader)

                // Only silent rejects an explicit null; an absent key leaves it false.
                2 -> silent = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("silent", "silent", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value keeps the reader positioned at the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Device(
            fcmToken = fcmToken,
            endpointId = endpointId,
            silent = silent
        )
    }

    override fun toJson(writer: JsonWriter, value: Device?) {
        // Null input throws rather than writing a JSON null; callers needing that must wrap the
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        nullableStringAdapter.toJson(writer, value.fcmToken)
        writer.name("endpoint_id")
        nullableStringAdapter.toJson(writer, value.endpointId)
        writer.name("silent")
        booleanAdapter.toJson(writer, value.silent)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Device)"
    }
}
