/*
 * Converts between JSON objects and PostingFolder values with Moshi, using six required
 * properties. fromJson consumes one object, matches each key against options and hands its value
 * to the long or string adapter, and ignores unknown keys. After the closing brace it checks that
 * every property arrived and builds the value through the primary constructor. PostingFolder
 * declares no defaults, so no mask or cached constructor is needed. toJson rejects null and writes
 * every property in options order.
 */
package com.evberio.hey.library.origin.models.database

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for JSON strings mapping to [PostingFolder]
 */
class PostingFolderJsonAdapter(moshi: Moshi) : JsonAdapter<PostingFolder>() {

    /**
     * The position of each name is the index that selectName returns and the when in fromJson
     * matches, so both must change together.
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
     * One adapter serves id, postingId and boxId; the name argument only labels Moshi's error
     * messages.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java,
        emptySet(),
        "id"
    )

    /**
     * Serves boxType, name and appUrl; its null result for a JSON null is turned into an
     * unexpectedNull error by fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "boxType"
    )

    /**
     * The reader must sit at an object's start. Duplicate keys overwrite earlier values, and a
     * JSON null fails at once. Missing properties are detected only once the object has been fully
     * read. Example: {"id":1,"postingId":2,"boxId":3,"boxType":"x","name":"y"} reads all five,
     * then throws missingProperty for appUrl.
     */
    override fun fromJson(reader: JsonReader): PostingFolder {

        var id: Long? = null
        var postingId: Long? = null
        var boxId: Long? = null
        var boxType: String? = null
        var name: String? = null
        var appUrl: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            // An unmatched name yields -1 and is still pending on the reader, so it is skipped
            // before its value.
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

        // Checked in declaration order, so the first absent property is the one reported; each
        // check also smart-casts its local to non-null.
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

        return PostingFolder(
            id = id,
            postingId = postingId,
            boxId = boxId,
            boxType = boxType,
            name = name,
            appUrl = appUrl
        )
    }

    /**
     * A null value is refused; nullSafe is the route for writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: PostingFolder?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        // Properties are always written in full, in options order.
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

    override fun toString(): String = "GeneratedJsonAdapter(PostingFolder)"
}
