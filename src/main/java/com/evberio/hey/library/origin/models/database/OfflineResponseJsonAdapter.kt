/*
 * Converts OfflineResponse to and from a JSON object keyed by the Kotlin property names. fromJson
 * reads keys in any order into nullable locals, skips unknown ones, and uses a bit mask to track
 * whether the defaulted updatedAt was present. After endObject it calls the normal constructor if
 * updatedAt was present. If it was absent, it calls Kotlin's synthetic default-argument
 * constructor through reflection so that Date() is filled in. That constructor is looked up once
 * and cached in constructorRef. toJson writes the nine keys in a fixed order.
 */
package com.evberio.hey.library.origin.models.database

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.lang.reflect.Constructor
import java.util.Date

import com.squareup.moshi.internal.Util as AdapterUtil

class OfflineResponseJsonAdapter(moshi: Moshi) : JsonAdapter<OfflineResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "url",
            "canonicalUrl",
            "mimeType",
            "encoding",
            "statusCode",
            "reasonPhrase",
            "updatedAt",
            "responseHeaders",
            "responseFilename"
        )
    /**
     * All adapter lookups happen once, in the constructor, so the Moshi instance passed in must be
     * able to supply every type used here, including Date.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "url")
    /**
     * This uses the same String type as stringAdapter but is typed nullable, so a null result for
     * canonicalUrl is kept instead of raising unexpectedNull.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "canonicalUrl")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "statusCode")
    private val dateAdapter: JsonAdapter<Date> =
        moshi.adapter(Date::class.java, emptySet(), "updatedAt")
    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
        moshi.adapter(
            Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
            emptySet(),
            "responseHeaders"
        )

    @Volatile
    private var constructorRef: Constructor<OfflineResponse>? = null

    override fun fromJson(reader: JsonReader): OfflineResponse {
        var url: String? = null
        var canonicalUrl: String? = null
        var mimeType: String? = null
        var encoding: String? = null
        var statusCode: Int? = null
        var reasonPhrase: String? = null
        var updatedAt: Date? = null
        var responseHeaders: Map<String, String>? = null
        var responseFilename: String? = null
        // A bit set to 1 marks a parameter whose default should be used. Starting at -1 sets every
        // bit, and only the bit for updatedAt (bit 6, value 64) is ever cleared.
        var mask: Int = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 ->
                    url = stringAdapter.fromJson(reader) ?: throw AdapterUtil.unexpectedNull("url", "url", reader)

                // There is no null check: a JSON null and an absent key both leave canonicalUrl
                // null, which the nullable property accepts.
                1 ->
                    canonicalUrl = nullableStringAdapter.fromJson(reader)

                2 ->
                    mimeType =
                        stringAdapter.fromJson(reader) ?: throw AdapterUtil.unexpectedNull("mimeType", "mimeType", reader)

                3 ->
                    encoding =
                        stringAdapter.fromJson(reader) ?: throw AdapterUtil.unexpectedNull("encoding", "encoding", reader)

                4 ->
                    statusCode =
                        intAdapter.fromJson(reader) ?: throw AdapterUtil.unexpectedNull("statusCode", "statusCode", reader)

                5 ->
                    reasonPhrase =
                        stringAdapter.fromJson(reader) ?: throw AdapterUtil.unexpectedNull("reasonPhrase", "reasonPhrase", reader)

                6 -> {
                    updatedAt = dateAdapter.fromJson(reader) ?: throw AdapterUtil.unexpectedNull("updatedAt", "updatedAt", reader)
                    // -65 is -1 with bit 6 cleared (binary ...1011_1111), recording that
                    // updatedAt, the seventh constructor parameter, was supplied.
                    mask = mask and -65
                }

                7 ->
                    responseHeaders =
                        mapOfStringStringAdapter.fromJson(reader) ?: throw AdapterUtil.unexpectedNull(
                            "responseHeaders",
                            "responseHeaders",
                            reader
                        )

                8 ->
                    responseFilename =
                        stringAdapter.fromJson(reader) ?: throw AdapterUtil.unexpectedNull(
                            "responseFilename",
                            "responseFilename",
                            reader
                        )
            }
        }
        reader.endObject()

        // mask can only equal -65 after case 6 has run, and that case never leaves updatedAt null,
        // so the cast to Date below cannot fail even when the key appears twice.
        return if (mask == -65) {
            // Every parameter with a default value was read, so the primary constructor is used
            OfflineResponse(
                url = url ?: throw AdapterUtil.missingProperty("url", "url", reader),
                canonicalUrl = canonicalUrl,
                mimeType = mimeType ?: throw AdapterUtil.missingProperty("mimeType", "mimeType", reader),
                encoding = encoding ?: throw AdapterUtil.missingProperty("encoding", "encoding", reader),
                statusCode = statusCode ?: throw AdapterUtil.missingProperty("statusCode", "statusCode", reader),
                reasonPhrase = reasonPhrase ?: throw AdapterUtil.missingProperty("reasonPhrase", "reasonPhrase", reader),
                updatedAt = updatedAt as Date,
                responseHeaders = responseHeaders ?: throw AdapterUtil.missingProperty("responseHeaders", "responseHeaders", reader),
                responseFilename = responseFilename ?: throw AdapterUtil.missingProperty("responseFilename", "responseFilename", reader)
            )
        } else {
            // Reflectively invoke the synthetic constructor that fills in the missing defaults
            @Suppress("UNCHECKED_CAST", "DEPRECATION") val constructor: Constructor<OfflineResponse> =
            this.constructorRef ?: OfflineResponse::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType!!,
                String::class.java,
                Date::class.java,
                Map::class.java,
                String::class.java,
                Int::class.javaPrimitiveType!!,
                AdapterUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                // Storing the constructor lets later reads that lack updatedAt skip the reflective
                // lookup.
                this.constructorRef = it
            }

            // The arguments follow the synthetic signature: the nine properties in declaration
            // order, then the mask, then a null marker. Take a stored response without updatedAt:
            // mask stays -1, so bit 6 is set and the constructor puts Date() in place of the null
            // passed. The other set bits belong to parameters without defaults, which Kotlin does
            // not consult. Required fields still throw missingProperty on this path.
            constructor.newInstance(
                url ?: throw AdapterUtil.missingProperty("url", "url", reader),
                canonicalUrl,
                mimeType ?: throw AdapterUtil.missingProperty("mimeType", "mimeType", reader),
                encoding ?: throw AdapterUtil.missingProperty("encoding", "encoding", reader),
                statusCode ?: throw AdapterUtil.missingProperty("statusCode", "statusCode", reader),
                reasonPhrase ?: throw AdapterUtil.missingProperty("reasonPhrase", "reasonPhrase", reader),
                updatedAt,
                responseHeaders ?: throw AdapterUtil.missingProperty("responseHeaders", "responseHeaders", reader),
                responseFilename ?: throw AdapterUtil.missingProperty("responseFilename", "responseFilename", reader),
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: OfflineResponse?) {
        // Writing a null OfflineResponse throws; callers that need null support wrap the adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("canonicalUrl")
        nullableStringAdapter.toJson(writer, value.canonicalUrl)
        writer.name("mimeType")
        stringAdapter.toJson(writer, value.mimeType)
        writer.name("encoding")
        stringAdapter.toJson(writer, value.encoding)
        writer.name("statusCode")
        intAdapter.toJson(writer, value.statusCode)
        writer.name("reasonPhrase")
        stringAdapter.toJson(writer, value.reasonPhrase)
        writer.name("updatedAt")
        // updatedAt is always written, so a round trip keeps the original time rather than taking
        // a fresh Date() default on the next read.
        dateAdapter.toJson(writer, value.updatedAt)
        writer.name("responseHeaders")
        mapOfStringStringAdapter.toJson(writer, value.responseHeaders)
        writer.name("responseFilename")
        stringAdapter.toJson(writer, value.responseFilename)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(OfflineResponse)"
}
