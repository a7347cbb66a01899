/*
 * Converts SupportedActionsMessageData to and from a JSON object whose "actions" key holds an
 * array of strings. The array is read by a List<String> adapter that Moshi builds from the
 * parameterized type. The object is constructed after the closing brace. Other keys are ignored,
 * and a null or absent actions array throws.
 */
package com.evberio.hey.library.origin.feature.bridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as MoshiUtil

class HandoffComponent_SupportedActionsMessageDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<SupportedActionsMessageData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("actions")
    /**
     * Types.newParameterizedType keeps the String element type, so Moshi picks a collection
     * adapter for List<String> rather than a raw list.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "actions")

    override fun fromJson(reader: JsonReader): SupportedActionsMessageData {
        reader.beginObject()

        var actions: List<String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An empty array [] gives an empty list and passes; a JSON null in place of the
                // array triggers unexpectedNull.
                0 -> actions = listOfStringAdapter.fromJson(reader)
                    ?: throw MoshiUtil.unexpectedNull("actions", "actions", reader)
            }
        }

        reader.endObject()

        return SupportedActionsMessageData(
            actions = actions ?: throw MoshiUtil.missingProperty("actions", "actions", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SupportedActionsMessageData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("actions")
        listOfStringAdapter.toJson(writer, value_.actions)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SupportedActionsMessageData)"
    }
}
