/*
 * Reads and writes Device as a JSON object with the keys name, platform, endpoint_id, token and
 * silent; token maps to the fcmToken property. All five properties are tracked in mask0, so any
 * key may be missing. fromJson calls the constructor directly only when all five were read.
 * Otherwise it calls Device's defaults constructor by reflection with mask0 and lets Device supply
 * the defaults. That constructor is cached in constructorRef after its first lookup, and toJson
 * writes all five keys.
 */
package com.evberio.hey.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

internal class DeviceJsonAdapter(moshi: Moshi) : JsonAdapter<Device>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "platform",
        "endpoint_id", "token", "silent")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "name")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "endpointId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "silent")

    /**
     * Caches the reflective constructor; concurrent first calls may each look it up, and each
     * stores an equal constructor.
     */
    @kotlin.concurrent.Volatile
    private var constructorRef: Constructor<Device>? = null

    override fun fromJson(reader: JsonReader): Device {
        var name: String? = null
        var platform: String? = null
        var endpointId: String? = null
        var fcmToken: String? = null
        // This is only a placeholder for the reflective call; when "silent" is absent, bit 4 stays
        // set and Device's own default is used.
        var silent: Boolean? = false
        // Bits 0 to 4 follow the options order: name, platform, endpoint_id, token, silent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null name or platform throws, but an absent one does not, because its bit
                    // stays set and the default applies.
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    platform = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platform",
                        "platform", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    endpointId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    // The "token" key fills fcmToken.
                    fcmToken = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    silent = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("silent", "silent", reader)
                    // 0xffffffef equals 16.inv(), so this clears bit 4 in the same way the other
                    // keys clear theirs.
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reading all five keys gives 0xffffffe0. An object with only name and platform gives
        // 0xfffffffc, and the reflective path then defaults endpointId, fcmToken and silent.
        return if (mask0 == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            Device(
                name = name!!,
                platform = platform!!,
                endpointId = endpointId,
                fcmToken = fcmToken,
                silent = silent!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = this.constructorRef ?:
                Device::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The non-null assertions of the direct branch are skipped here, so the nulls left for
            // unread keys are passed in and replaced by defaults.
            localConstructor.newInstance(
                name,
                platform,
                endpointId,
                fcmToken,
                silent,
                mask0,
                null
            )
        }
    }

    /**
     * Null input is rejected; writing a nullable Device needs nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: Device?) {

        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("platform")
        stringAdapter.toJson(writer, value_.platform)
        writer.name("endpoint_id")
        nullableStringAdapter.toJson(writer, value_.endpointId)
        writer.name("token")
        nullableStringAdapter.toJson(writer, value_.fcmToken)
        writer.name("silent")
        booleanAdapter.toJson(writer, value_.silent)
        writer.endObject()
    }

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Device").append(')') }
}
