/*
 * Converts a message-data object holding one required menu Item to and from a JSON object with the
 * single key "item". fromJson hands that value to the Item adapter that Moshi supplies and skips
 * any other key. It throws if "item" is null or absent. toJson writes the key back through the
 * same Item adapter.
 */
package com.evberio.hey.feature.bridge

import com.evberio.hey.feature.bridge.ClipsComponent.MessageData
import com.evberio.hey.feature.bridge.MenuComponent.Item
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ClipsComponent_MessageDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MessageData>() {
    /**
     * selectName below returns 0 for "item" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("item")

    private val itemAdapter: JsonAdapter<Item> = moshi.adapter(Item::class.java,
            emptySet(), "item")

    override fun fromJson(reader: JsonReader): MessageData {
        reader.beginObject()
        var item: Item? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A repeated "item" key overwrites the earlier value, so the last one wins.
                    item = itemAdapter.fromJson(reader)
                    if (item == null) {
                        throw Util.unexpectedNull("item", "item", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // item can still be null here only when no "item" key appeared, since an explicit null has
        // already thrown.
        return MessageData(
            item = item ?: throw Util.missingProperty("item", "item", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: MessageData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("item")
        itemAdapter.toJson(writer, value_.item)
        writer.endObject()
    }

    /**
     * 48 is the starting capacity: the 21-character prefix plus 26 for the type name plus the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(48) {
            append("GeneratedJsonAdapter(").append("ClipsComponent.MessageData").append(')')
        }
}
