/*
 * Converts ServerDraft to and from a JSON object with four required string keys: location,
 * editLocation, title and description. One string adapter from Moshi serves all four fields.
 * fromJson accepts the keys in any order and skips unknown ones; it builds the draft only after
 * the object is closed and each field has been checked. toJson writes the keys in that same fixed
 * order.
 */
package com.evberio.hey.feature.bridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AutodraftComponent_ServerDraftJsonAdapter(moshi: Moshi) :
    JsonAdapter<AutodraftComponent.ServerDraft>() {

    /**
     * Key order here fixes the selectName indexes 0 to 3 used in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("location", "editLocation", "title", "description")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "location")

    override fun fromJson(reader: JsonReader): AutodraftComponent.ServerDraft {
        reader.beginObject()
        var location: String? = null
        var editLocation: String? = null
        var title: String? = null
        var description: String? = null
        // Keys may arrive in any order; if a key appears twice, the later value replaces the
        // earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    location = stringAdapter.fromJson(reader)
                    if (location == null) {
                        // An explicit JSON null fails here at once, before the rest of the object
                        // is read.
                        throw Util.unexpectedNull("location", "location", reader)
                    }
                }
                1 -> {
                    editLocation = stringAdapter.fromJson(reader)
                    if (editLocation == null) {
                        throw Util.unexpectedNull("editLocation", "editLocation", reader)
                    }
                }
                2 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
                3 -> {
                    description = stringAdapter.fromJson(reader)
                    if (description == null) {
                        throw Util.unexpectedNull("description", "description", reader)
                    }
                }
            }
        }

        // Missing fields are checked in declared order, so an object lacking both title and
        // description reports title.
        reader.endObject()
        if (location == null) {
            throw Util.missingProperty("location", "location", reader)
        }
        if (editLocation == null) {
            throw Util.missingProperty("editLocation", "editLocation", reader)
        }
        if (title == null) {
            throw Util.missingProperty("title", "title", reader)
        }
        if (description == null) {
            throw Util.missingProperty("description", "description", reader)
        }
        return AutodraftComponent.ServerDraft(location, editLocation, title, description)
    }

    /**
     * Throws rather than writing JSON null; a caller holding a nullable draft needs the adapter
     * wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: AutodraftComponent.ServerDraft?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("location")
        stringAdapter.toJson(writer, value_.location)
        writer.name("editLocation")
        stringAdapter.toJson(writer, value_.editLocation)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }

    override fun toString(): String {
        // 52 is the exact length of the label.
        return buildString(52) { append("GeneratedJsonAdapter(AutodraftComponent.ServerDraft)") }
    }
}
