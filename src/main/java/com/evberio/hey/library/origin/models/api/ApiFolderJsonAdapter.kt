/*
 * Reads and writes ApiFolder as a JSON object of five keys with Moshi. fromJson matches each key
 * against options, stores the value in a nullable local and skips anything unknown. Once the
 * object closes, it requires that every field was present. toJson emits the keys in the same
 * order, so its output reads back through fromJson.
 */
package com.evberio.hey.library.origin.models.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonAdapterUtil

class ApiFolderJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiFolder>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "app_url",
        "updated_at",
        "created_at",
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    /**
     * One String adapter serves name, app_url and both timestamps, which stay as text with no date
     * parsing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    override fun toString(): String = "GeneratedJsonAdapter(ApiFolder)"

    /**
     * Example: an object with id, name, app_url and updated_at but no created_at is read without
     * complaint until endObject, and then missingProperty reports createdAt and created_at. An
     * object with updated_at set to null fails at that key through unexpectedNull instead. A
     * repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): ApiFolder {
        reader.beginObject()
        var id: Long? = null
        var name: String? = null
        var appUrl: String? = null
        var updatedAt: String? = null
        var createdAt: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 and leaves the name unread, so skipName and skipValue
                    // drop the whole pair, nested values included.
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

                3 ->
                    updatedAt =
                        stringAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull(
                            "updatedAt",
                            "updated_at",
                            reader,
                        )

                4 ->
                    createdAt =
                        stringAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull(
                            "createdAt",
                            "created_at",
                            reader,
                        )
            }
        }
        reader.endObject()
        return ApiFolder(
            id = id ?: throw JsonAdapterUtil.missingProperty("id", "id", reader),
            name = name ?: throw JsonAdapterUtil.missingProperty("name", "name", reader),
            appUrl = appUrl ?: throw JsonAdapterUtil.missingProperty("appUrl", "app_url", reader),
            updatedAt = updatedAt ?: throw JsonAdapterUtil.missingProperty("updatedAt", "updated_at", reader),
            createdAt = createdAt ?: throw JsonAdapterUtil.missingProperty("createdAt", "created_at", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ApiFolder?,
    ) {
        // Null input is refused rather than written as a JSON null.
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
        writer.name("updated_at")
        stringAdapter.toJson(writer, value_.updatedAt)
        writer.name("created_at")
        stringAdapter.toJson(writer, value_.createdAt)
        writer.endObject()
    }
}
