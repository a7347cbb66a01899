/*
 * Converts between JSON objects and PostingExtension values with Moshi, using six required
 * properties. fromJson reads the object once, routes each known key by its index in options to the
 * shared long or string adapter, and skips all other keys. It then rejects any property that never
 * appeared and calls the primary constructor directly. Because the class has no defaulted
 * parameters, no bit mask or reflective constructor is involved. toJson refuses a null value and
 * writes all six properties in the order of options.
 */
package com.evberio.hey.library.origin.models.database

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for JSON strings mapping to [PostingExtension]
 */
class PostingExtensionJsonAdapter(moshi: Moshi) : JsonAdapter<PostingExtension>() {

    /**
     * Index order must match the when branches in fromJson: 0 to 2 are the long properties and 3
     * to 5 the strings.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "postingId",
        "boxId",
        "boxType",
        "name",
        "appUrl"
    )

    /**
     * Reused for id, postingId and boxId; a JSON null read through it returns null, which fromJson
     * rejects with unexpectedNull.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java,
        emptySet(),
        "id"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "boxType"
    )

    /**
     * Expects the reader at the start of an object. Unknown keys are skipped, a repeated key keeps
     * its last value, and a JSON null throws while reading. An absent property throws
     * missingProperty only after the closing brace is consumed. Example: {"id":1,"extra":true}
     * skips extra, then fails on postingId, the first absent property in check order.
     */
    override fun fromJson(reader: JsonReader): PostingExtension {

        var id: Long? = null
        var postingId: Long? = null
        var boxId: Long? = null
        var boxType: String? = null
        var name: String? = null
        var appUrl: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            // -1 means the name is not in options; skipName must come before skipValue because the
            // name has not been consumed yet.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id",
                    "id",
                    reader
                )

                1 -> postingId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "postingId",
                    "postingId",
                    reader
                )

                2 -> boxId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "boxId",
                    "boxId",
                    reader
                )

                3 -> boxType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "boxType",
                    "boxType",
                    reader
                )

                4 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "name",
                    "name",
                    reader
                )

                5 -> appUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "appUrl",
                    "appUrl",
                    reader
                )
            }
        }

        reader.endObject()

        // These checks report the first absent property in declaration order and smart-cast each
        // local to a non-null type for the constructor call.
        if (id == null) {
            throw Util.missingProperty(
                "id",
                "id",
                reader
            )
        }
        if (postingId == null) {
            throw Util.missingProperty(
                "postingId",
                "postingId",
                reader
            )
        }
        if (boxId == null) {
            throw Util.missingProperty(
                "boxId",
                "boxId",
                reader
            )
        }
        if (boxType == null) {
            throw Util.missingProperty(
                "boxType",
                "boxType",
                reader
            )
        }
        if (name == null) {
            throw Util.missingProperty(
                "name",
                "name",
                reader
            )
        }
        if (appUrl == null) {
            throw Util.missingProperty(
                "appUrl",
                "appUrl",
                reader
            )
        }

        return PostingExtension(
            id = id,
            postingId = postingId,
            boxId = boxId,
            boxType = boxType,
            name = name,
            appUrl = appUrl
        )
    }

    /**
     * A null value throws rather than producing JSON null; wrap the adapter with nullSafe to allow
     * that.
     */
    override fun toJson(writer: JsonWriter, value: PostingExtension?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        // All six properties are always written, in the same order as options.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)

        writer.name("postingId")
        longAdapter.toJson(writer, value.postingId)

        writer.name("boxId")
        longAdapter.toJson(writer, value.boxId)

        writer.name("boxType")
        stringAdapter.toJson(writer, value.boxType)

        writer.name("name")
        stringAdapter.toJson(writer, value.name)

        writer.name("appUrl")
        stringAdapter.toJson(writer, value.appUrl)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PostingExtension)"
}
