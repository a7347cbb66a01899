/*
 * Reads and writes ApiExtension as a JSON object with the keys id, name and app_url, using Moshi's
 * Long and String adapters. fromJson collects each known key into a nullable local, skips any
 * other key, and builds the model once the object closes. toJson writes the three keys back in the
 * same order, so its output reads back through fromJson.
 */
package com.evberio.hey.library.origin.models.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonAdapterUtil

class ApiExtensionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiExtension>() {
    /**
     * The position of each key here is its case number in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "app_url",
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    override fun toString(): String = "GeneratedJsonAdapter(ApiExtension)"

    /**
     * All three fields are required. An explicit null fails as soon as it is read, while an absent
     * key fails only after endObject through missingProperty. If a key repeats, the last value
     * wins.
     */
    override fun fromJson(reader: JsonReader): ApiExtension {
        reader.beginObject()
        var id: Long? = null
        var name: String? = null
        var appUrl: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unmatched name unread, so it is skipped together with
                    // its value.
                    reader.skipName()
                    reader.skipValue()
                }

                0 ->
                    id =
                        longAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull(
                            "id",
                            "id",
                            reader,
                        )

                1 ->
                    name =
                        stringAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull(
                            "name",
                            "name",
                            reader,
                        )

                2 ->
                    appUrl =
                        stringAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull(
                            "appUrl",
                            "app_url",
                            reader,
                        )
            }
        }
        reader.endObject()
        return ApiExtension(
            id = id ?: throw JsonAdapterUtil.missingProperty("id", "id", reader),
            name = name ?: throw JsonAdapterUtil.missingProperty("name", "name", reader),
            appUrl = appUrl ?: throw JsonAdapterUtil.missingProperty("appUrl", "app_url", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ApiExtension?,
    ) {
        // Null input is refused; wrap the adapter with nullSafe() to allow it.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("app_url")
        stringAdapter.toJson(writer, value_.appUrl)
        writer.endObject()
    }
}
