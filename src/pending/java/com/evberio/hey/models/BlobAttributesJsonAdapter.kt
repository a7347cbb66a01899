/*
 * Converts BlobAttributes to and from a JSON object with four required members. filename,
 * content_type and checksum are strings, and byte_size is a long. Reading collects each value by
 * key, skips unknown keys, and builds the object once the closing brace is consumed. Writing emits
 * the four keys in the same order. No parameter has a default, so no mask or reflective
 * constructor is involved.
 */
package com.evberio.hey.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class BlobAttributesJsonAdapter(moshi: Moshi) : JsonAdapter<BlobAttributes>() {

    /**
     * The JSON key is filename, while the Kotlin property is fileName. Both names appear in the
     * error messages below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "filename",
        "content_type",
        "byte_size",
        "checksum"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "fileName"
    )

    /**
     * This is the adapter for primitive long. The !! holds because Long always has a primitive
     * class.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!,
        emptySet(),
        "byteSize"
    )

    override fun fromJson(reader: JsonReader): BlobAttributes {
        var fileName: String? = null
        var contentType: String? = null
        // byteSize is kept as a nullable boxed Long so that an absent key stays null and can be
        // detected after the loop.
        var byteSize: Long? = null
        var checksum: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> fileName = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "fileName",
                    "filename",
                    reader
                )
                1 -> contentType = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "contentType",
                    "content_type",
                    reader
                )
                // As with the string members, a JSON null here is reported at once rather than at
                // the missing-property check.
                2 -> byteSize = longAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "byteSize",
                    "byte_size",
                    reader
                )
                3 -> checksum = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "checksum",
                    "checksum",
                    reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key raises a JsonDataException with both names before the object is built. For
        // example, an absent byte_size reports byteSize and byte_size.
        return BlobAttributes(
            fileName = fileName ?: throw missingProperty("fileName", "filename", reader),
            contentType = contentType ?: throw missingProperty("contentType", "content_type", reader),
            byteSize = byteSize ?: throw missingProperty("byteSize", "byte_size", reader),
            checksum = checksum ?: throw missingProperty("checksum", "checksum", reader)
        )
    }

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
        // The long is written as a JSON number.
        longAdapter.toJson(writer, value.byteSize)
        writer.name("checksum")
        stringAdapter.toJson(writer, value.checksum)
        writer.endObject()
    }

    /**
     * The capacity 36 is 21 characters of prefix, 14 for the type name and one for the
     * parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(")
        append("BlobAttributes")
        append(')')
    }
}
