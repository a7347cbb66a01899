/*
 * Moshi adapter that reads and writes ApiProject as a JSON object with keys id, name, app_url,
 * updated_at and created_at. Reading stores each value in a nullable local and skips unknown keys.
 * After the closing brace it builds the object, and it throws if any key held null or was absent.
 * Writing emits all five keys in a fixed order.
 */
package com.evberio.hey.models.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiProjectJsonAdapter(moshi: Moshi) : JsonAdapter<ApiProject>() {
    /**
     * The position of each name is the index that selectName returns: 0 is id and 4 is created_at.
     * If you reorder this list, update the when branches to match.
     */
    private val options = JsonReader.Options.of(
        "id",
        "name",
        "app_url",
        "updated_at",
        "created_at"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java, emptySet(), "id"
    )

    /**
     * One String adapter serves all four string fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "name"
    )

    override fun toString(): String = "GeneratedJsonAdapter(ApiProject)"

    override fun fromJson(reader: JsonReader): ApiProject {
        var id: Long? = null
        var name: String? = null
        var appUrl: String? = null
        var updatedAt: String? = null
        var createdAt: String? = null
        reader.beginObject()
        // If a key appears twice, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null, as in {"id": null}, fails here with both the Kotlin and the
                // JSON name.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id", "id", reader
                )
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "name", "name", reader
                )
                2 -> appUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "appUrl", "app_url", reader
                )
                3 -> updatedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "updatedAt", "updated_at", reader
                )
                4 -> createdAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "createdAt", "created_at", reader
                )
                -1 -> {
                    // Index -1 is a key not in options. Its name and its whole value, even a
                    // nested object, are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared fails here, after the object is consumed. For example, an
        // object without created_at throws missingProperty.
        return ApiProject(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            appUrl = appUrl ?: throw Util.missingProperty("appUrl", "app_url", reader),
            updatedAt = updatedAt ?: throw Util.missingProperty(
                "updatedAt", "updated_at", reader
            ),
            createdAt = createdAt ?: throw Util.missingProperty(
                "createdAt", "created_at", reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiProject?) {
        // Null values are rejected; callers who need null output must use nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("app_url")
        stringAdapter.toJson(writer, value.appUrl)
        writer.name("updated_at")
        stringAdapter.toJson(writer, value.updatedAt)
        writer.name("created_at")
        stringAdapter.toJson(writer, value.createdAt)
        writer.endObject()
    }
}
