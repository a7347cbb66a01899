/*
 * Converts ApiSticky to and from a JSON object whose keys "id" and "body" are both required.
 * Reading makes one pass over the object: it keeps the last value seen for each known key and
 * skips any other key. The object is built only after endObject, so a missing key fails with that
 * key named.
 */
package com.evberio.hey.library.origin.models.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as AdapterUtil

class ApiStickyJsonAdapter(moshi: Moshi) : JsonAdapter<ApiSticky>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "body")
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "body")

    override fun fromJson(reader: JsonReader): ApiSticky {
        var id: Long? = null
        var body: String? = null
        reader.beginObject()

        while (reader.hasNext()) {
            // selectName returns the index of the matching key in options, so 0 is "id" and 1 is
            // "body". The order of options and these cases must stay in step. -1 means an unknown
            // key, and both its name and its value are skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 ->
                    id = longAdapter.fromJson(reader) ?: throw AdapterUtil.unexpectedNull("id", "id", reader)

                1 ->
                    body = stringAdapter.fromJson(reader) ?: throw AdapterUtil.unexpectedNull("body", "body", reader)
            }
        }
        reader.endObject()

        return ApiSticky(
            id = id ?: throw AdapterUtil.missingProperty("id", "id", reader),
            body = body ?: throw AdapterUtil.missingProperty("body", "body", reader),
        )
    }

    /**
     * A null value throws instead of writing JSON null; to allow nulls, wrap this adapter with
     * nullSafe(), which handles null before this method runs.
     */
    override fun toJson(writer: JsonWriter, value: ApiSticky?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("body")
        stringAdapter.toJson(writer, value.body)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiSticky)"
}
