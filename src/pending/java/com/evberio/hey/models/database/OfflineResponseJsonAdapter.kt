/*
 * Converts OfflineResponse to and from JSON with Moshi, covering nine keys: plain strings, a
 * nullable canonicalUrl, an Int status code, a Date and a String-to-String header map. fromJson
 * collects values into nullable locals and tracks in mask0 whether updatedAt was supplied. Every
 * other non-null field is required, and canonicalUrl may be null or absent. If updatedAt was read,
 * the constructor is called directly; otherwise a reflectively found synthetic constructor takes
 * the mask and uses the constructor's default for updatedAt. That constructor is looked up once
 * and cached in a volatile field for later calls.
 */
package com.evberio.hey.models.database

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class OfflineResponseJsonAdapter(moshi: Moshi) : JsonAdapter<OfflineResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url", "canonicalUrl",
            "mimeType", "encoding", "statusCode", "reasonPhrase", "updatedAt",
            "responseHeaders", "responseFilename")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "url")

    /**
     * This adapter is kept apart from stringAdapter because it lets a JSON null through; it serves
     * canonicalUrl for both reading and writing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "canonicalUrl")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
            emptySet(), "statusCode")

    /**
     * The Date format comes entirely from whatever Date adapter the supplied Moshi instance has
     * registered; nothing here fixes it.
     */
    private val dateAdapter: JsonAdapter<Date> = moshi.adapter<Date>(Date::class.java, emptySet(),
            "updatedAt")

    /**
     * Built with Types.newParameterizedType so Moshi resolves an adapter for Map<String, String>
     * rather than a raw Map.
     */
    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
            moshi.adapter<Map<String, String>>(Types.newParameterizedType(Map::class.java,
            String::class.java, String::class.java), emptySet(), "responseHeaders")

    @Volatile
    private var constructorRef: Constructor<OfflineResponse>? = null

    override fun fromJson(reader: JsonReader): OfflineResponse {
        // Starts with all 32 bits set, meaning every parameter that has a default should use it.
        // Bit 6 corresponds to updatedAt, the seventh constructor parameter.
        var mask0 = -1
        var url: String? = null
        var canonicalUrl: String? = null
        var mimeType: String? = null
        var encoding: String? = null
        var statusCode: Int? = null
        var reasonPhrase: String? = null
        var updatedAt: Date? = null
        var responseHeaders: Map<String, String>? = null
        var responseFilename: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
                        reader)
                1 -> {
                    // There is no null check here, so an explicit JSON null and a missing key both
                    // leave canonicalUrl null.
                    canonicalUrl = nullableStringAdapter.fromJson(reader)
                }
                2 -> mimeType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mimeType",
                        "mimeType", reader)
                3 -> encoding = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("encoding",
                        "encoding", reader)
                4 -> statusCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statusCode", "statusCode", reader)
                5 -> reasonPhrase = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reasonPhrase", "reasonPhrase", reader)
                6 -> {
                    updatedAt = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updatedAt",
                            "updatedAt", reader)
                    // 0xFFFFFFBF has only bit 6 (value 64) clear, so -1 and 0xFFFFFFBF gives
                    // 0xFFFFFFBF, which marks updatedAt as explicitly supplied.
                    mask0 = mask0 and 0xFFFFFFBFUL.toInt()
                }
                7 -> responseHeaders = mapOfStringStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("responseHeaders", "responseHeaders", reader)
                8 -> responseFilename = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("responseFilename", "responseFilename", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equality holds only when bit 6 was cleared, that is, when updatedAt was read as a
        // non-null Date, which is why the direct branch can cast it.
        if (mask0 == 0xFFFFFFBFUL.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return OfflineResponse(
                    url = url ?: throw Util.missingProperty("url", "url", reader),
                    canonicalUrl = canonicalUrl,
                    mimeType = mimeType ?: throw Util.missingProperty("mimeType", "mimeType",
                            reader),
                    encoding = encoding ?: throw Util.missingProperty("encoding", "encoding",
                            reader),
                    statusCode = statusCode ?: throw Util.missingProperty("statusCode", "statusCode", reader),
                    reasonPhrase = reasonPhrase ?: throw Util.missingProperty("reasonPhrase", "reasonPhrase", reader),
                    updatedAt = updatedAt as Date,
                    responseHeaders = responseHeaders ?: throw Util.missingProperty("responseHeaders", "responseHeaders", reader),
                    responseFilename = responseFilename ?: throw Util.missingProperty("responseFilename", "responseFilename", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor, it is cached for future use
            @Suppress("UNCHECKED_CAST")
            var localConstructor = constructorRef
            // The lookup happens only on the first call that lacks updatedAt; later calls reuse
            // constructorRef.
            if (localConstructor == null) {
                // The parameter list must match OfflineResponse's synthetic defaults constructor
                // exactly: the nine properties in declaration order, then the Int mask and
                // Util.DEFAULT_CONSTRUCTOR_MARKER. Any mismatch makes getDeclaredConstructor throw
                // NoSuchMethodException.
                localConstructor = OfflineResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, String::class.java, Date::class.java,
                        Map::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)!!
                constructorRef = localConstructor
            }
            // updatedAt is passed as null here and mask0 still has bit 6 set, so the constructor
            // fills in its default. Required fields still throw missingProperty before the call is
            // made.
            return localConstructor.newInstance(
                    url ?: throw Util.missingProperty("url", "url", reader),
                    canonicalUrl,
                    mimeType ?: throw Util.missingProperty("mimeType", "mimeType", reader),
                    encoding ?: throw Util.missingProperty("encoding", "encoding", reader),
                    statusCode ?: throw Util.missingProperty("statusCode", "statusCode", reader),
                    reasonPhrase ?: throw Util.missingProperty("reasonPhrase", "reasonPhrase", reader),
                    updatedAt,
                    responseHeaders ?: throw Util.missingProperty("responseHeaders", "responseHeaders", reader),
                    responseFilename ?: throw Util.missingProperty("responseFilename", "responseFilename", reader),
                    mask0,
                    // DefaultConstructorMarker
                    null
            )
        }
    }

    /**
     * Writes all nine keys in a fixed order. A null canonicalUrl goes through
     * nullableStringAdapter instead of failing, and every other property is written through a
     * non-null adapter.
     */
    override fun toJson(writer: JsonWriter, value: OfflineResponse?) {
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
        dateAdapter.toJson(writer, value.updatedAt)
        writer.name("responseHeaders")
        mapOfStringStringAdapter.toJson(writer, value.responseHeaders)
        writer.name("responseFilename")
        stringAdapter.toJson(writer, value.responseFilename)
        writer.endObject()
    }

    /**
     * 37 is the exact length of "GeneratedJsonAdapter(OfflineResponse)", which is 21 + 15 + 1
     * characters.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("OfflineResponse").append(')')
    }
}
