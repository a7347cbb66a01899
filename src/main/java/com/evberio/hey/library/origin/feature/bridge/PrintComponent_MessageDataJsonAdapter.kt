/*
 * Converts between JSON objects and PrintMessageData with Moshi through one optional, nullable
 * key, title. fromJson notes in mask0 whether title appeared. If it did, the one-argument
 * constructor is called with the value read, even when that value is JSON null. If it did not, the
 * constructor taking the mask and a marker is fetched by reflection, cached in constructorRef, and
 * lets the class default fill title.
 */
package com.evberio.hey.library.origin.feature.bridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as MoshiUtil

class PrintComponent_MessageDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PrintMessageData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "title")

    /**
     * Filled on the first object without title. It is volatile so other threads see the cached
     * reference, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PrintMessageData>? = null

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("PrintMessageData").append(')')
    }

    override fun fromJson(reader: JsonReader): PrintMessageData {
        reader.beginObject()
        var title: String? = null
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
            }
        }
        reader.endObject()
        // With title present, mask0 is -1 & 0xfffffffe = 0xfffffffe; an empty object leaves it at
        // -1 and goes to the reflective branch.
        if (mask0 == 0xfffffffe.toInt()) {
            return PrintMessageData(
                title
            )
        } else {
            val localConstructor: Constructor<PrintMessageData> = this.constructorRef ?:
                    PrintMessageData::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, MoshiUtil.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
            return localConstructor.newInstance(
                title,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PrintMessageData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }
}
