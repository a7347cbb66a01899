/*
 * Converts ApiDevice to and from JSON. fromJson reads keys in any order into local variables and
 * records in a bit mask which defaulted fields were present. It then builds the object either with
 * the primary constructor or, when some defaults are needed, with the defaults constructor found
 * by reflection and cached in a shared field. toJson always writes all six keys in a fixed order.
 */
package com.evberio.heyshared.library.models.device.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [ApiDevice]. When optional fields are missing from the json,
 * the synthetic defaults constructor is used so that the defaults apply.
 */
public class ApiDeviceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiDevice>() {
    /**
     * Each key's index here is the branch number in fromJson's when; selectName returns -1 for any
     * other key.
     */
    private val options = JsonReader.Options.of(
        "name",
        "platform",
        "app",
        "token",
        "endpoint_id",
        "silent"
    )
    /**
     * The last argument names the property for Moshi's error messages; this one String adapter
     * serves both name and platform.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "name")
    private val appTypeAdapter = moshi.adapter<AppType>(AppType::class.java, emptySet(), "app")
    private val nullableStringAdapter =
        moshi.adapter<String?>(String::class.java, emptySet(), "fcmToken")
    private val booleanAdapter =
        moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "silent")

    /**
     * Stores the reflective constructor after the first lookup so later calls skip it; it is
     * volatile so other threads see the stored value.
     */
    @Volatile
    private var constructorRef: Constructor<ApiDevice>? = null

    override fun fromJson(reader: JsonReader): ApiDevice? {
        var deviceName: String? = null
        var platform: String? = null
        var appType: AppType? = null
        var fcmToken: String? = null
        var endpointId: String? = null
        var silent: Boolean = false
        // All bits start set; each present defaulted field clears its own bit (0x01 name, 0x02
        // platform, 0x08 token, 0x10 endpoint_id, 0x20 silent).
        var mask4 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for name throws instead of taking the default; only an absent
                    // key falls back to Build.MODEL.
                    deviceName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "name",
                        "name",
                        reader
                    )

                    mask4 = mask4 and (0x00000001).inv()
                }
                1 -> {
                    platform = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("platform", "platform", reader)

                    mask4 = mask4 and (0x00000002).inv()
                }

                2 -> {
                    // No mask bit is cleared for app because it has no default; a missing app is
                    // reported after the object ends, through missingProperty.
                    appType = appTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("app", "app", reader)
                }

                3 -> {
                    // An explicit null is accepted and still clears the bit, so it counts as a
                    // given value.
                    fcmToken = nullableStringAdapter.fromJson(reader)
                    mask4 = mask4 and (0x00000008).inv()
                }

                4 -> {
                    endpointId = nullableStringAdapter.fromJson(reader)
                    mask4 = mask4 and (0x00000010).inv()
                }

                5 -> {
                    // A null silent value throws, as the property is a non-null Boolean.
                    silent = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("silent", "silent", reader)
                    mask4 = mask4 and (0x00000020).inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Every field with a default was present, so the primary constructor can be used.
        if (mask4 == -60) {
            // Clearing 0x01, 0x02, 0x08, 0x10 and 0x20 (59 in total) from -1 gives -60, while
            // app's bit 0x04 stays set. So the casts of deviceName and platform to String cannot
            // fail here.
            return ApiDevice(
                deviceName as String,
                platform as String,
                appType ?: throw Util.missingProperty(
                    "app",
                    "app",
                    reader
                ),
                fcmToken,
                endpointId,
                silent
            )
        } else {
            // The extra Int parameter takes the mask, and the final one is the marker type, which
            // receives null.
            val localConstructor = this.constructorRef ?: ApiDevice::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                AppType::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
                .also { this.constructorRef = it }

            // Example: JSON with only app and token leaves mask4 = -1 with 0x08 cleared = -9, so
            // name, platform, endpointId and silent take Build.MODEL, "android", null and false,
            // and the nulls passed for them are ignored.
            return localConstructor.newInstance(
                deviceName,
                platform,
                appType ?: throw Util.missingProperty(
                    "app",
                    "app",
                    reader
                ),
                fcmToken,
                endpointId,
                silent,
                mask4,
                null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: ApiDevice?
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The null token and endpoint_id values are handed to the nullable adapter here rather
        // than skipped.
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)

        writer.name("platform")
        stringAdapter.toJson(writer, value.platform)

        writer.name("app")
        appTypeAdapter.toJson(writer, value.app)
        writer.name("token")
        nullableStringAdapter.toJson(writer, value.fcmToken)
        writer.name("endpoint_id")
        nullableStringAdapter.toJson(writer, value.endpointId)
        writer.name("silent")
        booleanAdapter.toJson(writer, value.silent)
        writer.endObject()
    }

    /**
     * The capacity 31 is the exact length of "GeneratedJsonAdapter(ApiDevice)": 20 + 1 + 9 + 1.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter").append('(').append("ApiDevice").append(')')
    }
}
