/*
 * Converts between JSON objects and VisibilityMessageData with Moshi through the keys title and
 * elementVisible. title may be absent, in which case the constructor default is used, but a title
 * that is present must not be JSON null. elementVisible is required in every case. fromJson tracks
 * only title in mask0 and picks either the plain constructor or a cached reflective one that
 * accepts the mask.
 */
package com.evberio.hey.library.origin.feature.bridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as MoshiUtil
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class PageComponent_VisibilityMessageDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VisibilityMessageData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title", "elementVisible")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * Looks up the primitive boolean adapter; javaPrimitiveType is non-null for Boolean, so the !!
     * holds.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
        emptySet(), "elementVisible")

    @Volatile
    private var constructorRef: Constructor<VisibilityMessageData>? = null

    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("VisibilityMessageData").append(')')
    }

    override fun fromJson(reader: JsonReader): VisibilityMessageData {
        reader.beginObject()
        var title: String? = null
        var elementVisible: Boolean? = null
        // Only title has a bit here. elementVisible has none because neither branch below ever
        // relies on a default for it.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title",
                            "title", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    elementVisible = booleanAdapter.fromJson(reader)
                            ?: throw unexpectedNull("elementVisible",
                            "elementVisible", reader)
                }
            }
        }
        reader.endObject()
        // mask0 equals 0xfffffffe only when title was read. Since a null title throws above, the
        // cast below cannot fail.
        if (mask0 == 0xfffffffe.toInt()) {
            return VisibilityMessageData(
                title = title as String,
                elementVisible = elementVisible ?: throw missingProperty("elementVisible", "elementVisible", reader)
            )
        } else {
            // Reached when title was absent. title is passed as null with bit 0 still set, so the
            // default-argument constructor supplies the default title. elementVisible is still
            // checked and throws missingProperty if it is absent.
            val localConstructor: Constructor<VisibilityMessageData> =
                this.constructorRef ?:
                    VisibilityMessageData::class.java.getDeclaredConstructor(String::class.java,
                Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                MoshiUtil.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
            return localConstructor.newInstance(
                title,
                if(elementVisible == null) {
                    throw missingProperty("elementVisible", "elementVisible", reader)
                } else {
                    elementVisible
                },
                mask0,
                null
            )
        }
    }

    /**
     * Writes both keys for any non-null value, title first and then elementVisible.
     */
    override fun toJson(writer: JsonWriter, value_: VisibilityMessageData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("elementVisible")
        booleanAdapter.toJson(writer, value_.elementVisible)
        writer.endObject()
    }
}
