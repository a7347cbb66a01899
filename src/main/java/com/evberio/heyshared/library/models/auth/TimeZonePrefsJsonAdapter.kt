/*
 * Converts TimeZonePrefs to and from a JSON object with four keys, using Moshi adapters that are
 * looked up once in the constructor. fromJson keeps each value in a local variable and clears one
 * mask bit per key it reads. If all four keys were read, it calls the primary constructor.
 * Otherwise it calls the Kotlin defaults constructor, found by reflection and cached in
 * constructorRef. toJson always writes all four keys in the same order.
 */
package com.evberio.heyshared.library.models.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TimeZonePrefsJsonAdapter(moshi: Moshi) : JsonAdapter<TimeZonePrefs>() {
    /**
     * selectName returns a key's index in this list, so the when branches 0 to 3 in fromJson must
     * follow this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("time_zone", "time_zone_name", "time_zone_offset", "auto_time_zone")

    /**
     * One non-null adapter serves both time_zone and time_zone_name, so a JSON null for either one
     * raises an error in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "timeZone")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "offset")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "autoTimeZone")

    /**
     * This is filled on the first read that lacks a key. Two threads that race may each look it
     * up, and either stored value works the same.
     */
    @Volatile
    private var constructorRef: Constructor<TimeZonePrefs>? = null

    override fun fromJson(reader: JsonReader): TimeZonePrefs {
        reader.beginObject()
        var timeZone: String? = null
        var name: String? = null
        var offset: Int = 0
        var autoTimeZone: Boolean = false
        // A bit still set marks a property that was not read and takes its default value
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    timeZone = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "timeZone",
                        "time_zone",
                        reader
                    )
                    // A repeated key overwrites the earlier value and clears the same bit again.
                    mask = mask and 1.inv()
                }
                1 -> {
                    name = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "name",
                        "time_zone_name",
                        reader
                    )
                    mask = mask and 2.inv()
                }
                2 -> {
                    offset = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "offset",
                        "time_zone_offset",
                        reader
                    )
                    mask = mask and 4.inv()
                }
                3 -> {
                    autoTimeZone = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "autoTimeZone",
                        "auto_time_zone",
                        reader
                    )
                    mask = mask and 8.inv()
                }
                -1 -> {
                    // selectName gives -1 for a key that is not in options, so that key and its
                    // value are skipped and ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xf.inv() is -16, meaning bits 0 to 3 are cleared and every key was read, so the
        // non-null casts below cannot fail.
        if (mask == 0xf.inv()) {
            return TimeZonePrefs(
                timeZone = timeZone as String,
                name = name as String,
                offset = offset,
                autoTimeZone = autoTimeZone
            )
        }
        // Some properties are missing, so the defaults constructor fills them in
        val localConstructor: Constructor<TimeZonePrefs> = this.constructorRef
            ?: TimeZonePrefs::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Example: if only time_zone and time_zone_offset were read, bits 1 and 3 stay set, so the
        // constructor ignores the null name and false autoTimeZone passed here and uses their
        // defaults. The final null fills the marker parameter.
        return localConstructor.newInstance(timeZone, name, offset, autoTimeZone, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: TimeZonePrefs?) {
        // A null value is refused, so writing a JSON null needs the nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("time_zone")
        this.stringAdapter.toJson(writer, value.timeZone)
        writer.name("time_zone_name")
        this.stringAdapter.toJson(writer, value.name)
        writer.name("time_zone_offset")
        this.intAdapter.toJson(writer, value.offset)
        writer.name("auto_time_zone")
        this.booleanAdapter.toJson(writer, value.autoTimeZone)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(TimeZonePrefs)")
    }
}
