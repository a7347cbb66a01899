/*
 * Converts ApiCollection to and from a JSON object with five keys, all of them required. fromJson
 * reads the keys in any order into nullable locals and skips unrecognised ones. After the closing
 * brace it throws for the first property still missing, checking in constructor order. A single
 * String adapter handles name, app_url and both timestamps, which stay as unparsed text. toJson
 * writes the five keys in a fixed order.
 */
package com.evberio.hey.library.origin.models.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiCollectionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiCollection>() {
    /**
     * Index 0 (id) through 4 (created_at) correspond to the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "app_url", "updated_at", "created_at")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): ApiCollection {
        var id: Long? = null
        var name: String? = null
        var appUrl: String? = null
        var updatedAt: String? = null
        var createdAt: String? = null
        reader.beginObject()
        // Duplicate keys overwrite, so {"id":1,"id":2} yields id 2.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key given as JSON null throws here immediately, while a key that never appears
                // is reported only by missingProperty after the loop.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> appUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appUrl", "app_url", reader)
                3 -> updatedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updatedAt", "updated_at", reader)
                4 -> createdAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt", "created_at", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes a nested object or array whole, so the loop resumes at
                    // the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: with only id and name present, appUrl is the first null argument, so the error
        // names appUrl and app_url even though both timestamps are also absent.
        return ApiCollection(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            appUrl = appUrl ?: throw Util.missingProperty("appUrl", "app_url", reader),
            updatedAt = updatedAt ?: throw Util.missingProperty("updatedAt", "updated_at", reader),
            createdAt = createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ApiCollection?,
    ) {
        // A null value is rejected; a JSON null needs the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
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

    override fun toString(): String = "GeneratedJsonAdapter(ApiCollection)"
}
