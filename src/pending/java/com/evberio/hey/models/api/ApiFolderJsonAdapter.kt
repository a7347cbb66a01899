/*
 * Reads and writes ApiFolder as a JSON object with five required keys: id as a number, and name,
 * app_url, updated_at and created_at as strings. The constructor resolves one Long adapter and one
 * String adapter from Moshi, and the String adapter is reused for all four text fields. fromJson
 * scans keys in any order into nullable locals, skips unknown keys and constructs the folder only
 * after the object is closed; toJson writes the keys back in a fixed order. The timestamps stay
 * plain strings, with no date parsing in this adapter.
 */
package com.evberio.hey.models.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST")
class ApiFolderJsonAdapter(moshi: Moshi) : JsonAdapter<ApiFolder>() {
    /**
     * Indices 0 to 4 follow this order and must match the when branches in fromJson, so updated_at
     * is 3 and created_at is 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "id",
            "name",
            "app_url",
            "updated_at",
            "created_at")
    private val longAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "name")

    override fun toString(): String = buildString(31) { append("GeneratedJsonAdapter(ApiFolder)") }

    override fun fromJson(reader: JsonReader): ApiFolder {
        var id: Long? = null
        var name: String? = null
        var appUrl: String? = null
        var updatedAt: String? = null
        var createdAt: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of a known key, or -1 for any other key.
            when (reader.selectName(options)) {
                0 -> {
                    id = longAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                2 -> {
                    appUrl = stringAdapter.fromJson(reader)
                    if (appUrl == null) {
                        throw Util.unexpectedNull("appUrl", "app_url", reader)
                    }
                }
                3 -> {
                    // A body with updated_at set to null stops reading here, with an error that
                    // names updatedAt and updated_at. Leaving the key out entirely fails later, in
                    // the missing-property check.
                    updatedAt = stringAdapter.fromJson(reader)
                    if (updatedAt == null) {
                        throw Util.unexpectedNull("updatedAt", "updated_at", reader)
                    }
                }
                4 -> {
                    createdAt = stringAdapter.fromJson(reader)
                    if (createdAt == null) {
                        throw Util.unexpectedNull("createdAt", "created_at", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue drops the unknown key's value, including a nested object or array,
                    // so the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each elvis throws for a key that never appeared; the first missing one in declaration
        // order is the one reported.
        return ApiFolder(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                appUrl = appUrl ?: throw Util.missingProperty("appUrl", "app_url", reader),
                updatedAt = updatedAt ?: throw Util.missingProperty("updatedAt", "updated_at", reader),
                createdAt = createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader)
        )
    }

    /**
     * Passing null throws at once, so callers that may hold a null must use nullSafe() on this
     * adapter.
     */
    override fun toJson(writer: JsonWriter, value: ApiFolder?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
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
