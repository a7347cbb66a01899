/*
 * Converts ProposedAttachment to and from a JSON object whose single key, blob, holds the
 * attachment's BlobAttributes, decoded by the adapter Moshi resolves for that type. blob is
 * required: an explicit null fails while the object is being read, and an absent key fails after
 * the object is closed.
 */
package com.evberio.hey.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProposedAttachmentJsonAdapter(moshi: Moshi) : JsonAdapter<ProposedAttachment>() {
    private val options: JsonReader.Options = JsonReader.Options.of("blob")

    private val blobAttributesAdapter: JsonAdapter<BlobAttributes> = moshi.adapter<BlobAttributes>(
        BlobAttributes::class.java, emptySet(), "blobAttributes")

    override fun fromJson(reader: JsonReader): ProposedAttachment = reader.run {
        var blobAttributes: BlobAttributes? = null
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> blobAttributes = blobAttributesAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                        "blobAttributes", "blob", this)
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    // Unrecognized keys are skipped together with their whole value, nested
                    // objects included, so extra fields do not stop parsing.
                    skipValue()
                }
            }
        }
        endObject()
        return@run ProposedAttachment(
                blobAttributes = blobAttributes ?: throw Util.missingProperty("blobAttributes", "blob", this)
        )
    }

    override fun toJson(writer: JsonWriter, value: ProposedAttachment?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("blob")
        // Serialized under blob, the same name that fromJson accepts.
        blobAttributesAdapter.toJson(writer, value.blobAttributes)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ProposedAttachment)"
}
