/*
 * Converts AttachmentTrixData to and from a JSON object with Moshi. fromJson gathers each known
 * key into a local variable, skips unknown keys and builds the object only after endObject, so it
 * can report required keys that never appeared. toJson always writes all six keys in the same
 * order. The String, long and nullable String adapters are fetched from Moshi once, when the
 * adapter is built.
 */
package com.evberio.hey.library.origin.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AttachmentTrixDataJsonAdapter(moshi: Moshi) : JsonAdapter<AttachmentTrixData>() {
    /**
     * selectName returns a key's index in this list, and the when branches in fromJson match on
     * those indexes, so reordering names means renumbering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sgid", "filename", "filesize", "contentType", "signedId", "presentation")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "sgid")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType!!, emptySet(), "fileSize")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "presentation")

    override fun toString(): String = "GeneratedJsonAdapter(AttachmentTrixData)"

    override fun fromJson(reader: JsonReader): AttachmentTrixData {
        // Every local starts null, so a required field that is still null after the loop means its
        // key was absent.
        var sgid: String? = null
        var fileName: String? = null
        var fileSize: Long? = null
        var contentType: String? = null
        var signedId: String? = null
        var presentation: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // An index of -1 means a key not in options, so an extra "id" key is skipped together
            // with its value.
            when (reader.selectName(options)) {
                // A key that is present but holds JSON null fails at once, and the error names
                // both the property and the JSON key.
                0 -> sgid =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sgid", "sgid", reader)

                1 -> fileName =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileName", "filename", reader)

                2 -> fileSize =
                    longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileSize", "filesize", reader)

                3 -> contentType =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "contentType",
                        "contentType",
                        reader
                    )

                4 -> signedId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "signedId",
                    "signedId",
                    reader
                )

                // An absent presentation key and an explicit null both leave presentation null.
                5 -> presentation = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any required field still null here was never in the object, so input without signedId
        // fails even when the other five keys are set.
        return AttachmentTrixData(
            sgid = sgid ?: throw Util.missingProperty("sgid", "sgid", reader),
            fileName = fileName ?: throw Util.missingProperty("fileName", "filename", reader),
            fileSize = fileSize ?: throw Util.missingProperty("fileSize", "filesize", reader),
            contentType = contentType ?: throw Util.missingProperty("contentType", "contentType", reader),
            signedId = signedId ?: throw Util.missingProperty("signedId", "signedId", reader),
            presentation = presentation
        )
    }

    override fun toJson(writer: JsonWriter, value: AttachmentTrixData?) {
        // A null value is refused rather than written, so callers that need nulls must wrap the
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sgid")
        stringAdapter.toJson(writer, value.sgid)
        writer.name("filename")
        stringAdapter.toJson(writer, value.fileName)
        writer.name("filesize")
        longAdapter.toJson(writer, value.fileSize)
        writer.name("contentType")
        stringAdapter.toJson(writer, value.contentType)
        writer.name("signedId")
        stringAdapter.toJson(writer, value.signedId)
        writer.name("presentation")
        // A null presentation goes to the writer as JSON null, and the writer's serializeNulls
        // setting decides whether the key appears.
        nullableStringAdapter.toJson(writer, value.presentation)
        writer.endObject()
    }
}
