/*
 * Maps a form's message data to and from JSON with a required string "title" and an optional
 * boolean "displaysNavButtonMenu". While parsing, mask0 records whether the defaulted boolean
 * actually arrived. If it did, the constructor is called directly. If not, Kotlin's synthetic
 * defaults constructor is called reflectively so that the data class's own default applies. That
 * constructor is looked up once and cached in constructorRef. toJson always writes both keys.
 */
package com.evberio.hey.feature.bridge

import com.evberio.hey.feature.bridge.FormComponent.MessageData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FormComponent_MessageDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MessageData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title",
        "displaysNavButtonMenu")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "title")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "displaysNavButtonMenu")

    @Volatile
    private var constructorRef: Constructor<MessageData>? = null

    override fun fromJson(reader: JsonReader): MessageData {
        // The false is only a placeholder. When the key is absent, the reflective call ignores it
        // because the boolean's mask bit is still set.
        var displaysNavButtonMenu: Boolean? = false
        reader.beginObject()
        var title: String? = null
        // Every bit starts set, meaning "use the default". Bit 1 stands for displaysNavButtonMenu,
        // the second constructor parameter.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
                1 -> {
                    // An explicit JSON null is rejected just below rather than falling back to the
                    // default.
                    displaysNavButtonMenu = booleanAdapter.fromJson(reader)
                    if (displaysNavButtonMenu == null) {
                        throw Util.unexpectedNull("displaysNavButtonMenu",
                                "displaysNavButtonMenu", reader)
                    }
                    // Clearing bit 1 turns -1 into 0xfffffffd, which marks the boolean as
                    // explicitly supplied.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"title":"A"} leaves mask0 at -1, so the else branch runs.
        // {"title":"A","displaysNavButtonMenu":true} yields 0xfffffffd and takes the direct call.
        if (mask0 == 0xfffffffd.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return MessageData(
                title = title ?: throw Util.missingProperty("title", "title", reader),
                displaysNavButtonMenu = displaysNavButtonMenu
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                MessageData::class.java.getDeclaredConstructor(String::class.java,
                Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments follow the synthetic constructor's order: the declared parameters, then
            // the bit mask, then null for the marker parameter. A missing title still throws
            // before the call.
            return localConstructor.newInstance(
                title ?: throw Util.missingProperty("title", "title", reader),
                displaysNavButtonMenu,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: MessageData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("displaysNavButtonMenu")
        // The boolean is written even when it equals the default, so output always carries both
        // keys.
        booleanAdapter.toJson(writer, value_.displaysNavButtonMenu)
        writer.endObject()
    }

    /**
     * 47 equals the 21-character prefix plus the 25-character type name plus one parenthesis.
     */
    override fun toString(): String = buildString(47) {
            append("GeneratedJsonAdapter(").append("FormComponent.MessageData").append(')')
        }
}
