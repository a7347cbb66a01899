/*
 * Converts a NavButtonMessageData to and from JSON with keys "title" and "displaysNavButtonMenu".
 * While reading, an int mask records whether the flag was present. If it was, the primary
 * constructor is called directly. If not, the Kotlin defaults constructor is found by reflection,
 * cached in constructorRef and invoked, so the class's own default for the flag applies. Writing
 * always emits both keys in that order.
 */
package com.evberio.hey.library.origin.feature.bridge

import com.evberio.hey.library.origin.feature.bridge.NavButtonMessageData as MessageData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as MoshiUtil

class FormComponent_MessageDataJsonAdapter(moshi: Moshi) : JsonAdapter<MessageData>() {

    @Volatile
    private var constructorRef: Constructor<MessageData>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("title", "displaysNavButtonMenu")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "displaysNavButtonMenu")

    override fun fromJson(reader: JsonReader): MessageData {
        // Placeholder only; when the key is absent the mask tells the defaults constructor to
        // ignore this false and use the class's default.
        var displaysNavButtonMenu: Boolean = false
        // -1 while displaysNavButtonMenu is absent, so the constructor default applies
        var mask = -1
        reader.beginObject()

        var title: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> title = stringAdapter.fromJson(reader)
                    ?: throw MoshiUtil.unexpectedNull("title", "title", reader)
                1 -> {
                    displaysNavButtonMenu = booleanAdapter.fromJson(reader)
                        ?: throw MoshiUtil.unexpectedNull(
                            "displaysNavButtonMenu",
                            "displaysNavButtonMenu",
                            reader
                        )
                    // -3 is -1 with bit 1 (value 2) cleared, 0xFFFFFFFD, which marks the second
                    // constructor parameter as supplied.
                    mask = -3
                }
            }
        }

        reader.endObject()

        // -3 is the only value the mask can hold besides -1, so here every parameter is known and
        // reflection is avoided.
        if (mask == -3) {
            return MessageData(
                title = title ?: throw MoshiUtil.missingProperty("title", "title", reader),
                displaysNavButtonMenu = displaysNavButtonMenu
            )
        }

        // Synthetic defaults constructor: fills in the parameters whose mask bits are set
        val localConstructor = constructorRef ?: MessageData::class.java.getDeclaredConstructor(
            String::class.java,
            Boolean::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            MoshiUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER slot; a missing title still
        // throws while the arguments are evaluated, before the constructor runs.
        return localConstructor.newInstance(
            title ?: throw MoshiUtil.missingProperty("title", "title", reader),
            displaysNavButtonMenu,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: MessageData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("displaysNavButtonMenu")
        booleanAdapter.toJson(writer, value_.displaysNavButtonMenu)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(NavButtonMessageData)"
    }
}
