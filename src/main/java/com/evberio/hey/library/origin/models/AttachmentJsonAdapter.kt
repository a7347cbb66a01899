/*
 * Converts Attachment to and from a JSON object with Moshi. fromJson walks the object's keys,
 * matches each against a fixed name list, and decodes its value with one of three delegate
 * adapters into a local nullable slot. Only after the closing brace does it require every slot to
 * be filled and build the Attachment. toJson writes all eight keys back in one fixed order through
 * the same delegates, and the adapter keeps no other state between calls.
 */
package com.evberio.hey.library.origin.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AttachmentJsonAdapter(moshi: Moshi) : JsonAdapter<Attachment>() {
    /**
     * Key order here fixes the indices that selectName returns, so the branch numbers in fromJson
     * must stay in step with it; for example "byte_size" is index 4.
     */
    private val options = JsonReader.Options.of(
        "id",
        "key",
        "filename",
        "content_type",
        "byte_size",
        "signed_id",
        "attachable_sgid",
        "direct_upload"
    )

    /**
     * One String delegate serves all seven text properties; the trailing "id" only labels the
     * lookup and does not tie it to that property.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")

    /**
     * Looked up for primitive long and used only for byte_size.
     */
    private val longAdapter = moshi.adapter<Long>(Long::class.javaPrimitiveType!!, emptySet(), "byteSize")

    private val directUploadAdapter = moshi.adapter<DirectUpload>(DirectUpload::class.java, emptySet(), "directUpload")

    override fun toString(): String = "GeneratedJsonAdapter(Attachment)"

    override fun fromJson(reader: JsonReader): Attachment {
        // Each slot stays null until its key is seen, and a repeated key simply overwrites the
        // earlier value.
        var id: String? = null
        var key: String? = null
        var fileName: String? = null
        var contentType: String? = null
        var byteSize: Long? = null
        var signedId: String? = null
        var attachableSgid: String? = null
        var directUpload: DirectUpload? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A key that is not in options yields -1 and is skipped along with its value, so extra
            // fields from the server do not break parsing.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails at once with an error naming both the Kotlin
                    // property and the JSON key, whereas an absent key is only detected after the
                    // loop.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
                }
                2 -> {
                    fileName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileName", "filename", reader)
                }
                3 -> {
                    contentType =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentType", "content_type", reader)
                }
                4 -> {
                    byteSize =
                        longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("byteSize", "byte_size", reader)
                }
                5 -> {
                    signedId =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signedId", "signed_id", reader)
                }
                6 -> {
                    attachableSgid =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("attachableSgid", "attachable_sgid", reader)
                }
                7 -> {
                    directUpload =
                        directUploadAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("directUpload", "direct_upload", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in constructor argument order, so if both id and key are
        // absent, the error reports id.
        return Attachment(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            key = key ?: throw Util.missingProperty("key", "key", reader),
            fileName = fileName ?: throw Util.missingProperty("fileName", "filename", reader),
            contentType = contentType ?: throw Util.missingProperty("contentType", "content_type", reader),
            byteSize = byteSize ?: throw Util.missingProperty("byteSize", "byte_size", reader),
            signedId = signedId ?: throw Util.missingProperty("signedId", "signed_id", reader),
            attachableSgid = attachableSgid ?: throw Util.missingProperty("attachableSgid", "attachable_sgid", reader),
            directUpload = directUpload ?: throw Util.missingProperty("directUpload", "direct_upload", reader)
        )
    }

    /**
     * Writes the keys in the same order as options; every property is non-null, so each key is
     * always emitted.
     */
    override fun toJson(writer: JsonWriter, value: Attachment?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("filename")
        stringAdapter.toJson(writer, value.fileName)
        writer.name("content_type")
        stringAdapter.toJson(writer, value.contentType)
        writer.name("byte_size")
        longAdapter.toJson(writer, value.byteSize)
        writer.name("signed_id")
        stringAdapter.toJson(writer, value.signedId)
        writer.name("attachable_sgid")
        stringAdapter.toJson(writer, value.attachableSgid)
        writer.name("direct_upload")
        directUploadAdapter.toJson(writer, value.directUpload)
        writer.endObject()
    }
}
