/*
 * Reads and writes ApiDeletedItem with Moshi, matching the id and deleted_at keys and delegating
 * each value to a Long or String adapter. fromJson collects values while walking the object and
 * builds the item only after endObject, so both keys must be present. toJson writes both values
 * back under the same names.
 */
package com.evberio.hey.library.origin.feature.boxes.sync

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class ApiDeletedItemJsonAdapter(moshi: Moshi) : JsonAdapter<ApiDeletedItem>() {
    /**
     * Index order matters: selectName returns 0 for id and 1 for deleted_at, matching the when
     * branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "deleted_at")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "deletedAt")

    override fun toString(): String = "GeneratedJsonAdapter(ApiDeletedItem)"

    /**
     * Both keys are required. An explicit null throws via Util.unexpectedNull while reading; a missing key
     * throws via Util.missingProperty.
     */
    override fun fromJson(reader: JsonReader): ApiDeletedItem? {
        var id: Long? = null
        var deletedAt: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice keeps its last value, since each branch overwrites the
            // local.
            when (reader.selectName(options)) {
                0 -> {
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }

                1 -> {
                    deletedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "deletedAt",
                        "deleted_at",
                        reader
                    )
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"id": 7, "deleted_at": "t", "extra": 1} skips extra and yields id 7 with
        // deletedAt "t"; dropping deleted_at instead throws here.
        return ApiDeletedItem(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            deletedAt = deletedAt ?: throw Util.missingProperty("deletedAt", "deleted_at", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiDeletedItem?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("id")
        // id goes out as a JSON number through the Long adapter.
        longAdapter.toJson(writer, value_.id)
        writer.name("deleted_at")
        stringAdapter.toJson(writer, value_.deletedAt)
        writer.endObject()
    }
}
