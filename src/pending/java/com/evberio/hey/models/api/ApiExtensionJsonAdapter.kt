/*
 * Converts ApiExtension to and from a JSON object with the keys id, name and app_url, mapping
 * app_url onto the appUrl property. Two delegate adapters are looked up from the Moshi instance at
 * construction: one for Long and one for String, which both String properties share. fromJson
 * gathers each key into a nullable local and builds the object only after the whole JSON object is
 * consumed, so the input's key order does not matter. toJson writes the three keys in a fixed
 * order and rejects a null value.
 */
package com.evberio.hey.models.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST")
class ApiExtensionJsonAdapter(moshi: Moshi) : JsonAdapter<ApiExtension>() {
    /**
     * Positions in this list are the numbers selectName returns, so the when branches in fromJson
     * depend on this exact order; inserting a key shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "id",
            "name",
            "app_url")
    private val longAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Capacity 34 is the exact length of the label: 21 characters before the type name, 12 for
     * ApiExtension and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(34) { append("GeneratedJsonAdapter(ApiExtension)") }

    override fun fromJson(reader: JsonReader): ApiExtension {
        var id: Long? = null
        var name: String? = null
        var appUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = longAdapter.fromJson(reader)
                    // A key that is present but null fails here at once, naming both the property
                    // and the JSON key; a repeated key just overwrites the earlier value.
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
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The object is closed before the required-key checks below, so a missing key is reported
        // only after every field has been read.
        reader.endObject()
        return ApiExtension(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                appUrl = appUrl ?: throw Util.missingProperty("appUrl", "app_url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiExtension?) {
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
        writer.endObject()
    }
}
