/*
 * Converts a ParkedEmail to and from a JSON object with Moshi. Reading matches each key by its
 * index in a fixed option list, passes string and boolean values to two shared delegate adapters,
 * skips unknown keys, and builds the object only after the closing brace. The four string fields
 * are required, while isHidden falls back to true and isKeyboardVisible to false. Writing always
 * emits all six keys in a fixed order.
 */
package com.evberio.hey.library.origin.feature.parkedemail

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ParkedEmailJsonAdapter(moshi: Moshi) : JsonAdapter<ParkedEmail>() {

    /**
     * The position of each name here is the index selectName returns in fromJson, so reordering
     * these names means renumbering the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("draftUrl", "editDraftUrl", "title", "description", "isHidden", "isKeyboardVisible")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "draftUrl")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isHidden")

    override fun fromJson(reader: JsonReader): ParkedEmail {
        // A null local means the key has not been seen yet; if a key appears twice, its last value
        // wins.
        var draftUrl: String? = null
        var editDraftUrl: String? = null
        var title: String? = null
        var isHidden: Boolean? = null
        var description: String? = null
        var isKeyboardVisible: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here at once, unlike an absent key, which is only
                // checked after the object ends.
                0 -> draftUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("draftUrl", "draftUrl", reader)
                1 -> editDraftUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("editDraftUrl", "editDraftUrl", reader)
                2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                3 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
                4 -> isHidden = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isHidden", "isHidden", reader)
                5 -> isKeyboardVisible = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isKeyboardVisible", "isKeyboardVisible", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"draftUrl":"a","editDraftUrl":"b","title":"t","description":"d"} gives
        // isHidden true and isKeyboardVisible false, but dropping "title" fails with a
        // missing-property error.
        return ParkedEmail(
            draftUrl = draftUrl ?: throw Util.missingProperty("draftUrl", "draftUrl", reader),
            editDraftUrl = editDraftUrl ?: throw Util.missingProperty("editDraftUrl", "editDraftUrl", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            description = description ?: throw Util.missingProperty("description", "description", reader),
            isHidden = isHidden ?: true
            ,
            isKeyboardVisible = isKeyboardVisible ?: false
        )
    }

    override fun toJson(writer: JsonWriter, value: ParkedEmail?) {
        // This adapter writes non-null values only, so callers who need to write null must wrap it
        // with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Booleans are written even when they hold their default values, so a round trip keeps
        // every field.
        writer.beginObject()
        writer.name("draftUrl")
        stringAdapter.toJson(writer, value.draftUrl)
        writer.name("editDraftUrl")
        stringAdapter.toJson(writer, value.editDraftUrl)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("isHidden")
        booleanAdapter.toJson(writer, value.isHidden)
        writer.name("isKeyboardVisible")
        booleanAdapter.toJson(writer, value.isKeyboardVisible)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ParkedEmail)"
    }
}
