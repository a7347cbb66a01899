/*
 * Converts TrixComponent.CreateLinkMessageData to and from a JSON object with the keys attribute
 * and value, where value maps to the url property. fromJson treats attribute as optional and url
 * as required. It records with one mask bit whether attribute appeared, then picks the primary
 * constructor or a defaults constructor that is found by reflection once and cached in
 * constructorRef. toJson always writes both keys, so a defaulted attribute is written out
 * explicitly.
 */
package com.evberio.hey.feature.bridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TrixComponent_CreateLinkMessageDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TrixComponent.CreateLinkMessageData>() {
    @Volatile
    private var constructorRef: Constructor<TrixComponent.CreateLinkMessageData>? = null

    private val options: JsonReader.Options = JsonReader.Options.of(
        "attribute",
        "value",
    )

    /**
     * Both properties are strings, so this one adapter serves both keys.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "attribute")

    public override fun fromJson(reader: JsonReader): TrixComponent.CreateLinkMessageData {
        reader.beginObject()
        var attribute: String? = null
        var url: String? = null
        // A cleared bit marks a defaulted property that was present in the JSON.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    attribute = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attribute",
                        "attribute", reader)
                    // Clearing bit 0 takes mask0 from -1 to -2, which marks attribute as present.
                    mask0 = mask0 and (1 shl 0).inv()
                }
                // Error reports pair the Kotlin name url with the JSON key value; a repeated key
                // keeps its last value.
                1 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "value",
                    reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Bit 0 is the only bit that can be cleared, so -2 means attribute was read and the cast
        // cannot fail. Otherwise the defaults constructor supplies "href".
        if (mask0 == -2) {
            // All defaulted properties were present, so the primary constructor can be used.
            return TrixComponent.CreateLinkMessageData(
                attribute = attribute as String,
                url = url ?: throw Util.missingProperty("url", "value", reader)
            )
        } else {
            // Let the defaults constructor fill in the properties that were absent.
            val localConstructor: Constructor<TrixComponent.CreateLinkMessageData> = this.constructorRef
                ?: TrixComponent.CreateLinkMessageData::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The arguments are attribute, url, the mask and a null marker, matching the String,
            // String, int and marker signature looked up above.
            return localConstructor.newInstance(
                attribute,
                url ?: throw Util.missingProperty("url", "value", reader),
                mask0,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value: TrixComponent.CreateLinkMessageData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("attribute")
        stringAdapter.toJson(writer, value.attribute)
        writer.name("value")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    /**
     * The capacity 57 is 21 prefix characters, 35 for the type name and the closing parenthesis.
     */
    public override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("TrixComponent.CreateLinkMessageData").append(')')
    }
}
