/*
 * Converts Clearances to and from a JSON object with the single key "pending_clearances_count".
 * fromJson records in mask0 whether that key was read. If it was, fromJson calls the public
 * constructor. If it was not, fromJson finds Clearances' defaults constructor by reflection,
 * caches it in constructorRef and calls it so the declared default applies. toJson writes the key
 * every time.
 */
package com.evberio.hey.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

internal class ClearancesJsonAdapter(moshi: Moshi) : JsonAdapter<Clearances>() {
    private val options: JsonReader.Options = JsonReader.Options.of("pending_clearances_count")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "clearancesCount")

    /**
     * Holds the looked-up defaults constructor so the reflection lookup normally runs once;
     * concurrent first calls may each look it up and store an equal result.
     */
    @kotlin.concurrent.Volatile
    private var constructorRef: Constructor<Clearances>? = null

    override fun fromJson(reader: JsonReader): Clearances {
        // The 0 is only a placeholder for the reflective call; when the key is absent, bit 0 of
        // mask0 stays set and the constructor uses Clearances' own default instead.
        var clearancesCount: Int? = 0
        // Every bit starts set, meaning "use the default"; reading the count clears bit 0.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    clearancesCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clearancesCount", "pending_clearances_count", reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reading the key turns -1 into 0xfffffffe, so only that case calls the constructor
        // directly; an empty object keeps -1 and takes the reflective path.
        return if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            Clearances(
                clearancesCount = clearancesCount!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = this.constructorRef ?:
                Clearances::class.java.getDeclaredConstructor(
                    Int::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            localConstructor.newInstance(
                clearancesCount,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Clearances?) {

        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pending_clearances_count")
        intAdapter.toJson(writer, value_.clearancesCount)
        writer.endObject()
    }

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("Clearances").append(')') }
}
