/*
 * Reads and writes ActionBarComponent.SelectionMessageData as a JSON object holding one required
 * integer, selectedIndex. Reading skips unknown keys and fails if selectedIndex is null or absent;
 * writing emits only that key.
 */
package com.evberio.hey.feature.bridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ActionBarComponent_SelectionMessageDataJsonAdapter(moshi: Moshi) : JsonAdapter<ActionBarComponent.SelectionMessageData>() {
    /**
     * selectName returns 0 for selectedIndex and -1 for any other key, which falls to the skip
     * branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("selectedIndex")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "selectedIndex")
    
    override fun toString(): String = "GeneratedJsonAdapter(ActionBarComponent.SelectionMessageData)"
    
    override fun fromJson(reader: JsonReader): ActionBarComponent.SelectionMessageData {
        var selectedIndex: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If the key appears twice, the later value overwrites the earlier one.
                0 -> selectedIndex = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selectedIndex", "selectedIndex", reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing here means the key never appeared, since an explicit null already threw inside
        // the loop.
        return ActionBarComponent.SelectionMessageData(
            selectedIndex = selectedIndex ?: throw Util.missingProperty("selectedIndex", "selectedIndex", reader)
        )
    }
    
    override fun toJson(writer: JsonWriter, value: ActionBarComponent.SelectionMessageData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("selectedIndex")
        intAdapter.toJson(writer, value.selectedIndex)
        writer.endObject()
    }
}
