/*
 * Reads and writes CoverArt, whose three properties all have defaults. fromJson clears one mask0
 * bit per key it reads. Only when all three keys were present does it call the constructor
 * directly. Otherwise it calls CoverArt's defaults constructor through reflection, passing mask0
 * so each unread property takes its declared default. The reflective constructor is looked up once
 * and kept in constructorRef, and toJson always writes all three keys.
 */
package com.evberio.hey.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

internal class CoverArtJsonAdapter(moshi: Moshi) : JsonAdapter<CoverArt>() {
    private val options: JsonReader.Options = JsonReader.Options.of("file_location",
        "file_location_night", "maximized")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "fileLocation")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "maximized")

    @kotlin.concurrent.Volatile
    private var constructorRef: Constructor<CoverArt>? = null

    override fun fromJson(reader: JsonReader): CoverArt {
        var fileLocation: String? = null
        var fileLocationNight: String? = null
        // The false is only a placeholder: when "maximized" is absent, bit 2 stays set and the
        // defaults constructor supplies true instead.
        var maximized: Boolean? = false
        // Bit 0 tracks file_location, bit 1 file_location_night and bit 2 maximized; a set bit
        // means "use the default".
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null still clears the bit, so the property is null by value
                    // rather than by default; either way it ends up null.
                    fileLocation = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    fileLocationNight = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    maximized = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("maximized", "maximized",
                            reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reading all three keys clears bits 0 to 2, turning -1 into 0xfffffff8. With only
        // "maximized" present, mask0 is 0xfffffffb, and the reflective path fills both locations
        // with null.
        return if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            CoverArt(
                fileLocation = fileLocation,
                fileLocationNight = fileLocationNight,
                maximized = maximized!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = this.constructorRef ?:
                CoverArt::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            localConstructor.newInstance(
                fileLocation,
                fileLocationNight,
                maximized,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CoverArt?) {

        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("file_location")
        nullableStringAdapter.toJson(writer, value_.fileLocation)
        writer.name("file_location_night")
        nullableStringAdapter.toJson(writer, value_.fileLocationNight)
        writer.name("maximized")
        booleanAdapter.toJson(writer, value_.maximized)
        writer.endObject()
    }

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("CoverArt").append(')') }
}
