/*
 * Converts ApiWorkflow to and from a five-key JSON object using Moshi. One Long adapter handles
 * id, and a single String adapter is shared by name, app_url, updated_at and created_at, so the
 * timestamps stay unparsed text. fromJson reads keys in any order, skips unknown ones and requires
 * every field. toJson emits the keys in the options order and rejects a null value.
 */
package com.evberio.hey.models.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiWorkflowJsonAdapter(moshi: Moshi) : JsonAdapter<ApiWorkflow>() {
    /**
     * Positions 0 to 4 are the selector values handled in fromJson, so inserting or reordering a
     * key means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "app_url",
            "updated_at", "created_at")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
            emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "name")

    override fun fromJson(reader: JsonReader): ApiWorkflow {
        var id: Long? = null
        var name: String? = null
        var appUrl: String? = null
        var updatedAt: String? = null
        var createdAt: String? = null
        reader.beginObject()
        // When a key appears twice, the later value overwrites the earlier one, because each
        // branch just reassigns its local.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                // The first argument is the Kotlin property name and the second the JSON key, so
                // an error here reports both appUrl and app_url.
                2 -> appUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appUrl",
                        "app_url", reader)
                3 -> updatedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updatedAt",
                        "updated_at", reader)
                4 -> createdAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt",
                        "created_at", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each elvis throws Util.missingProperty for a key that never appeared, so a partial
        // object fails on the first missing field in this argument order.
        return ApiWorkflow(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                appUrl = appUrl ?: throw Util.missingProperty("appUrl", "app_url", reader),
                updatedAt = updatedAt ?: throw Util.missingProperty("updatedAt", "updated_at", reader),
                createdAt = createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiWorkflow?) {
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

    /**
     * 33 is the exact length of "GeneratedJsonAdapter(ApiWorkflow)", which is 21 + 11 + 1
     * characters.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ApiWorkflow").append(')')
    }
}
