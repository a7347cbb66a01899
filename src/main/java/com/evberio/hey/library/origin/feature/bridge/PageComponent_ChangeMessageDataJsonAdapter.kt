/*
 * Converts between JSON objects and ChangeMessageData with Moshi, reading the optional keys title
 * and displayOnPlatform and writing both back. fromJson records in mask0 which keys appeared. When
 * both appeared, it calls the two-argument constructor directly. Otherwise it looks up by
 * reflection the constructor that also takes the mask and a marker, caches it in constructorRef,
 * and invokes it so that Kotlin defaults fill the absent fields.
 */
package com.evberio.hey.library.origin.feature.bridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as MoshiUtil

class PageComponent_ChangeMessageDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChangeMessageData>() {
    /**
     * selectName returns the index of the matching name in this list (0 for title, 1 for
     * displayOnPlatform) or -1 for any other key, which is then skipped with its value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "displayOnPlatform")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "title")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "displayOnPlatform")

    @Volatile
    private var constructorRef: Constructor<ChangeMessageData>? = null

    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("ChangeMessageData").append(')')
    }

    override fun fromJson(reader: JsonReader): ChangeMessageData {
        reader.beginObject()
        var title: String? = null
        var displayOnPlatform: Boolean? = null
        // Each key seen clears one bit: title clears bit 0 and displayOnPlatform clears bit 1.
        // With both present, -1 & 0xfffffffe & 0xfffffffd = 0xfffffffc. A JSON null still counts
        // as present and clears its bit.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    displayOnPlatform = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffc.toInt()) {
            return ChangeMessageData(
                title,
                displayOnPlatform
            )
        } else {
            // If only title was present, mask0 stays at 0xfffffffe and this path runs. Kotlin's
            // default-argument constructor treats the still-set bit 1 as "use the default" for
            // displayOnPlatform.
            val localConstructor: Constructor<ChangeMessageData> = this.constructorRef ?:
                    ChangeMessageData::class.java.getDeclaredConstructor(String::class.java,
                Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
                MoshiUtil.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
            return localConstructor.newInstance(
                title,
                displayOnPlatform,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ChangeMessageData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("displayOnPlatform")
        nullableBooleanAdapter.toJson(writer, value_.displayOnPlatform)
        writer.endObject()
    }
}
