/*
 * Converts SendLaterComponent.Option to and from a JSON object with the keys title, index and
 * selected. fromJson reads the keys in any order and uses a bit mask to record which of the
 * defaulted properties (index and selected) appeared. It then builds the object with the primary
 * constructor, or with a defaults constructor that is found by reflection once and cached in
 * constructorRef. toJson always writes all three keys in a fixed order.
 */
package com.evberio.hey.feature.bridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SendLaterComponent_OptionJsonAdapter(moshi: Moshi) : JsonAdapter<SendLaterComponent.Option>() {
    @Volatile
    private var constructorRef: Constructor<SendLaterComponent.Option>? = null

    /**
     * selectName returns the position of the matched key in this list, so the cases 0, 1 and 2 in
     * fromJson are title, index and selected.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "index",
        "selected",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
        emptySet(), "index")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
        emptySet(), "selected")

    public override fun fromJson(reader: JsonReader): SendLaterComponent.Option {
        reader.beginObject()
        var title: String? = null
        // These starting values only keep the arguments non-null; when a key is absent, its mask
        // bit stays set and the defaults constructor uses the declared default instead.
        var index: Int? = 0
        var selected: Boolean? = false
        // A cleared bit marks a defaulted property that was present in the JSON.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any key throws rather than being stored, and a repeated key
                // overwrites the earlier value.
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
                    reader)
                1 -> {
                    index = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("index", "index",
                        reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    selected = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selected",
                        "selected", reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reading index clears bit 1 and reading selected clears bit 2, so -1 with both bits
        // cleared is -7; any other value means at least one of them was absent.
        if (mask0 == -7) {
            // All defaulted properties were present, so the primary constructor can be used.
            return SendLaterComponent.Option(
                title = title ?: throw Util.missingProperty("title", "title", reader),
                index = index as Int,
                selected = selected as Boolean
            )
        } else {
            // Let the defaults constructor fill in the properties that were absent.
            val localConstructor: Constructor<SendLaterComponent.Option> = this.constructorRef
                ?: SendLaterComponent.Option::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Arguments follow the declared order, then the mask and a null marker; title has no
            // default, so a missing title still throws missingProperty.
            return localConstructor.newInstance(
                title ?: throw Util.missingProperty("title", "title", reader),
                index,
                selected,
                mask0,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value: SendLaterComponent.Option?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("index")
        intAdapter.toJson(writer, value.index)
        writer.name("selected")
        booleanAdapter.toJson(writer, value.selected)
        writer.endObject()
    }

    /**
     * The capacity 47 is the exact length: 21 prefix characters, 25 for the type name and the
     * closing parenthesis.
     */
    public override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("SendLaterComponent.Option").append(')')
    }
}
