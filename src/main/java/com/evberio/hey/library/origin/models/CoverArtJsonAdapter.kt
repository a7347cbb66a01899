/*
 * Converts CoverArt to and from JSON with Moshi while keeping the data class's defaults for keys
 * the JSON leaves out. fromJson records in a bit mask which of the three keys it read. When all
 * three were present, it calls the normal constructor. Otherwise it reflectively calls the
 * default-aware constructor with the mask, so unread parameters get their declared defaults. That
 * constructor is looked up once and cached in constructorRef.
 */
package com.evberio.hey.library.origin.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import com.squareup.moshi.internal.Util

class CoverArtJsonAdapter(moshi: Moshi) : JsonAdapter<CoverArt>() {
    private val options = JsonReader.Options.of("file_location", "file_location_night", "maximized")

    /**
     * The two location keys accept JSON null, which is stored as null instead of rejected.
     */
    private val nullableStringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "fileLocation")

    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(), "maximized")

    @Volatile
    private var constructorRef: Constructor<CoverArt>? = null

    override fun toString(): String = "GeneratedJsonAdapter(CoverArt)"

    override fun fromJson(reader: JsonReader): CoverArt {
        var fileLocation: String? = null
        var fileLocationNight: String? = null
        // This false is only a placeholder: if maximized is absent, its mask bit stays set and the
        // constructor substitutes the default true.
        var maximized: Boolean? = false

        reader.beginObject()
        // Each cleared bit marks a property read from JSON; -8 means all three were present.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    fileLocation = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    fileLocationNight = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    maximized = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "maximized",
                        "maximized",
                        reader
                    )
                    mask = mask and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: JSON holding only "maximized" clears bit 2, giving mask -1 and not 4, which is
        // -5. The fallback constructor then defaults both locations to null and keeps the flag
        // that was read.
        return if (mask == -8) {
            CoverArt(
                fileLocation = fileLocation,
                fileLocationNight = fileLocationNight,
                maximized = maximized!!
            )
        } else {
            // Being volatile, the cached constructor is visible to other threads once stored;
            // concurrent first calls may each perform the lookup.
            val localConstructor = constructorRef
                ?: CoverArt::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java
                ).also { constructorRef = it }
            // The trailing null fills the DefaultConstructorMarker slot, which only distinguishes
            // this constructor's signature.
            localConstructor.newInstance(fileLocation, fileLocationNight, maximized, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: CoverArt?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("file_location")
        nullableStringAdapter.toJson(writer, value.fileLocation)
        writer.name("file_location_night")
        nullableStringAdapter.toJson(writer, value.fileLocationNight)
        writer.name("maximized")
        booleanAdapter.toJson(writer, value.maximized)
        writer.endObject()
    }
}
