/*
 * Reads and writes BlobAttributes as a JSON object through Moshi in the same pattern as the
 * Attachment adapter. Keys are matched by index into a four-name list, values are decoded into
 * nullable locals, and the object is built only once the closing brace has been consumed. A String
 * delegate serves filename, content_type and checksum, and a long delegate serves byte_size.
 */
package com.evberio.hey.library.origin.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BlobAttributesJsonAdapter(moshi: Moshi) : JsonAdapter<BlobAttributes>() {
    /**
     * Branch numbers in fromJson follow this order: filename 0, content_type 1, byte_size 2,
     * checksum 3.
     */
    private val options = JsonReader.Options.of("filename", "content_type", "byte_size", "checksum")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "fileName")

    private val longAdapter = moshi.adapter<Long>(Long::class.javaPrimitiveType!!, emptySet(), "byteSize")

    override fun toString(): String = "GeneratedJsonAdapter(BlobAttributes)"

    override fun fromJson(reader: JsonReader): BlobAttributes {
        var fileName: String? = null
        var contentType: String? = null
        var byteSize: Long? = null
        var checksum: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here fails immediately, while a missing key is reported only after
                // endObject.
                0 -> fileName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileName", "filename", reader)
                1 -> contentType =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentType", "content_type", reader)
                2 -> byteSize = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("byteSize", "byte_size", reader)
                3 -> checksum = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("checksum", "checksum", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All four keys are required, and a repeated key keeps its last value.
        return BlobAttributes(
            fileName = fileName ?: throw Util.missingProperty("fileName", "filename", reader),
            contentType = contentType ?: throw Util.missingProperty("contentType", "content_type", reader),
            byteSize = byteSize ?: throw Util.missingProperty("byteSize", "byte_size", reader),
            checksum = checksum ?: throw Util.missingProperty("checksum", "checksum", reader)
        )
    }

    /**
     * Emits all four keys in options order; a null value throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: BlobAttributes?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("filename")
        stringAdapter.toJson(writer, value.fileName)
        writer.name("content_type")
        stringAdapter.toJson(writer, value.contentType)
        writer.name("byte_size")
        longAdapter.toJson(writer, value.byteSize)
        writer.name("checksum")
        stringAdapter.toJson(writer, value.checksum)
        writer.endObject()
    }
}
