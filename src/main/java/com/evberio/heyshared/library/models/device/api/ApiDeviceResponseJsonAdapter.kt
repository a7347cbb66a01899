/*
 * Converts ApiDeviceResponse to and from JSON. fromJson reads the three keys in any order and
 * clears one mask bit per key found. It then uses the primary constructor if all three were seen.
 * Otherwise it uses the cached, reflectively found defaults constructor, which fills in the rest.
 * toJson writes all three keys every time.
 */
package com.evberio.heyshared.library.models.device.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [ApiDeviceResponse]. When fields are missing from the json,
 * the synthetic defaults constructor is used so that the defaults apply.
 */
public class ApiDeviceResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiDeviceResponse>() {
    /**
     * Index order matches fromJson's when branches 0 to 2; unknown keys give -1 and are skipped.
     */
    private val options = JsonReader.Options.of(
        "token",
        "endpoint_id",
        "silent"
    )
    private val nullableStringAdapter =
        moshi.adapter<String?>(String::class.java, emptySet(), "fcmToken")
    private val booleanAdapter =
        moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "silent")

    /**
     * Caches the defaults constructor after the first lookup; volatile, so a value stored by one
     * thread is seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<ApiDeviceResponse>? = null

    override fun fromJson(reader: JsonReader): ApiDeviceResponse? {
        var fcmToken: String? = null
        var endpointId: String? = null
        var silent: Boolean = false
        // Bits 0x01, 0x02 and 0x04 stand for token, endpoint_id and silent; all start set, meaning
        // "use the default".
        var mask3 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is kept and marks the field as given.
                    fcmToken = nullableStringAdapter.fromJson(reader)
                    mask3 = mask3 and (0x00000001).inv()
                }
                1 -> {
                    endpointId = nullableStringAdapter.fromJson(reader)
                    mask3 = mask3 and (0x00000002).inv()
                }
                2 -> {
                    // Null is rejected for silent even though an absent key would default to
                    // false.
                    silent = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("silent", "silent", reader)
                    mask3 = mask3 and (0x00000004).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every field was present, so the primary constructor can be used.
        if (mask3 == -8) {
            // -1 with 0x01, 0x02 and 0x04 cleared is -8, meaning no default is needed.
            return ApiDeviceResponse(
                fcmToken,
                endpointId,
                silent
            )
        } else {
            // The parameters are the three properties, then the mask and the marker type, in the
            // order the defaults constructor declares.
            val localConstructor: Constructor<ApiDeviceResponse> = this.constructorRef ?:
            ApiDeviceResponse::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Example: JSON {"silent": true} leaves mask3 = -1 & ~0x04 = -5, so token and
            // endpointId take their null defaults and silent is true.
            return localConstructor.newInstance(
                fcmToken,
                endpointId,
                silent,
                mask3,
                null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: ApiDeviceResponse?
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The key order is fixed whatever order the input had, and silent is always written.
        writer.beginObject()
        writer.name("token")
        nullableStringAdapter.toJson(writer, value.fcmToken)
        writer.name("endpoint_id")
        nullableStringAdapter.toJson(writer, value.endpointId)
        writer.name("silent")
        booleanAdapter.toJson(writer, value.silent)
        writer.endObject()
    }

    /**
     * The capacity 39 equals the length of "GeneratedJsonAdapter(ApiDeviceResponse)": 20 + 1 + 17
     * + 1.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter").append('(')
            .append("ApiDeviceResponse").append(')')
    }
}
