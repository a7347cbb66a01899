/*
 * Converts ApiWorkflow to and from a JSON object with five required keys, mapping snake_case keys
 * such as "app_url" onto the Kotlin property names. fromJson stores each field in a nullable local
 * as its key arrives, in any order, and skips unknown keys. It builds the record after endObject
 * and throws if any key was absent. toJson writes all five keys in a fixed order.
 */
package com.evberio.hey.library.origin.models.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as AdapterUtil

class ApiWorkflowJsonAdapter(moshi: Moshi) : JsonAdapter<ApiWorkflow>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "name", "app_url", "updated_at", "created_at")
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "id")
    /**
     * One String adapter serves all four text fields; the field name given here only labels lookup
     * errors.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): ApiWorkflow {
        var id: Long? = null
        var name: String? = null
        var appUrl: String? = null
        var updatedAt: String? = null
        var createdAt: String? = null
        reader.beginObject()

        while (reader.hasNext()) {
            // Option indexes follow the order in options: 0 is id, 1 is name, 2 is app_url, 3 is
            // updated_at and 4 is created_at. If a key appears twice, the later value overwrites
            // the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 ->
                    id = longAdapter.fromJson(reader) ?: throw AdapterUtil.unexpectedNull("id", "id", reader)

                1 ->
                    name = stringAdapter.fromJson(reader) ?: throw AdapterUtil.unexpectedNull("name", "name", reader)

                // Errors name both the Kotlin property and the JSON key, for example appUrl and
                // app_url, so a failure can be traced from either side.
                2 ->
                    appUrl =
                        stringAdapter.fromJson(reader) ?: throw AdapterUtil.unexpectedNull("appUrl", "app_url", reader)

                3 ->
                    updatedAt =
                        stringAdapter.fromJson(reader) ?: throw AdapterUtil.unexpectedNull("updatedAt", "updated_at", reader)

                4 ->
                    createdAt =
                        stringAdapter.fromJson(reader) ?: throw AdapterUtil.unexpectedNull("createdAt", "created_at", reader)
            }
        }
        reader.endObject()

        // Presence is checked here rather than in the loop, so an object missing, say, created_at
        // is fully read before missingProperty reports it.
        return ApiWorkflow(
            id = id ?: throw AdapterUtil.missingProperty("id", "id", reader),
            name = name ?: throw AdapterUtil.missingProperty("name", "name", reader),
            appUrl = appUrl ?: throw AdapterUtil.missingProperty("appUrl", "app_url", reader),
            updatedAt = updatedAt ?: throw AdapterUtil.missingProperty("updatedAt", "updated_at", reader),
            createdAt = createdAt ?: throw AdapterUtil.missingProperty("createdAt", "created_at", reader)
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

    override fun toString(): String = "GeneratedJsonAdapter(ApiWorkflow)"
}
