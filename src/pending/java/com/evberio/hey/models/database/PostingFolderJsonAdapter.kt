/*
 * Maps PostingFolder to and from a JSON object with Moshi, using six required keys. fromJson
 * collects each recognised key into a nullable local and, after endObject, passes them to the
 * constructor, throwing for any key that never arrived. toJson emits the six keys in options order
 * through the same two delegate adapters.
 */
package com.evberio.hey.models.database

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class PostingFolderJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PostingFolder>() {
    /**
     * The branch numbers in fromJson are positions in this list, so the two must be kept in step
     * when keys are added or moved.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "postingId", "scopeId", "scopeType", "name", "appUrl")

    /**
     * One adapter covers id, postingId and scopeId.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "id")

    /**
     * One adapter covers scopeType, name and appUrl.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "scopeType")

    public override fun fromJson(reader: JsonReader): PostingFolder {
        // These stay null unless their key is read, so a null here after the loop signals an
        // absent key.
        var id: Long? = null
        var postingId: Long? = null
        var scopeId: Long? = null
        var scopeType: String? = null
        var name: String? = null
        var appUrl: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // A name outside options yields -1; the name and its full value are skipped,
                    // including nested objects or arrays.
                    reader.skipName()
                    reader.skipValue()
                }
                // Explicit JSON null fails here via Util.unexpectedNull; duplicates keep the last
                // value read.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> postingId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("postingId", "postingId", reader)
                2 -> scopeId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scopeId", "scopeId", reader)
                3 -> scopeType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scopeType", "scopeType", reader)
                4 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                5 -> appUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appUrl", "appUrl", reader)
            }
        }
        reader.endObject()
        return PostingFolder(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            postingId = postingId ?: throw Util.missingProperty("postingId", "postingId", reader),
            scopeId = scopeId ?: throw Util.missingProperty("scopeId", "scopeId", reader),
            scopeType = scopeType ?: throw Util.missingProperty("scopeType", "scopeType", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            appUrl = appUrl ?: throw Util.missingProperty("appUrl", "appUrl", reader)
        )
    }

    /**
     * A null value is refused with an exception, so no JSON null is ever written for the object
     * itself.
     */
    public override fun toJson(writer: JsonWriter, value_: PostingFolder?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("postingId")
        longAdapter.toJson(writer, value_.postingId)
        writer.name("scopeId")
        longAdapter.toJson(writer, value_.scopeId)
        writer.name("scopeType")
        stringAdapter.toJson(writer, value_.scopeType)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("appUrl")
        stringAdapter.toJson(writer, value_.appUrl)
        writer.endObject()
    }

    /**
     * 35 is exactly 21 characters of "GeneratedJsonAdapter(", 13 of "PostingFolder" and the
     * closing parenthesis.
     */
    public override fun toString(): String = buildString(35) {append("GeneratedJsonAdapter("); append("PostingFolder"); append(')') }
}
