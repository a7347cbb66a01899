/*
 * Converts BoxActionsPosting to and from a JSON object whose ten keys match its property names.
 * fromJson matches each name against options by index, collects the values in locals and builds
 * the object only after that, so a missing required key fails once the whole object has been read.
 * toJson writes every property in a fixed order through the same four type adapters, which Moshi
 * supplies once at construction.
 */
package com.evberio.hey.library.origin.feature.boxes.actions

import com.evberio.hey.library.origin.models.database.PostingBubbleUpSchedule
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Each property adapter is requested from the given Moshi at construction, so that Moshi must be
 * able to supply adapters for Long, String, Boolean and PostingBubbleUpSchedule.
 */
class BoxActionsPostingJsonAdapter(moshi: Moshi) : JsonAdapter<BoxActionsPosting>() {

    /**
     * The order here sets the indexes that selectName returns: 0 is id and 9 is boxGroupId,
     * matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "accountId",
        "boxId", "boxType", "seen", "muted",
        "observedAt", "bubbledUp", "bubbleUpSchedule", "boxGroupId"
    )
    /**
     * Shared by id, accountId, boxId and boxGroupId.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
        "id"
    )


    /**
     * Shared by boxType and observedAt.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "boxType"
    )


    /**
     * Shared by seen, muted and bubbledUp.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
        "seen"
    )


    /**
     * This is the only adapter whose result fromJson stores without a null check, so
     * bubbleUpSchedule may be JSON null or absent.
     */
    private val nullablePostingBubbleUpScheduleAdapter: JsonAdapter<PostingBubbleUpSchedule?> =
        moshi.adapter(com.evberio.hey.library.origin.models.database.PostingBubbleUpSchedule::class.java,
            emptySet(), "bubbleUpSchedule"
        )

    /**
     * Keys may come in any order. If a key is repeated, the later value overwrites the earlier one
     * in its local.
     */
    override fun fromJson(reader: JsonReader): BoxActionsPosting {
        reader.beginObject()

        var id: Long? = null
        var accountId: Long? = null
        var boxId: Long? = null
        var boxType: String? = null
        var seen: Boolean? = null
        var muted: Boolean? = null
        var observedAt: String? = null
        var bubbledUp: Boolean? = null
        var bubbleUpSchedule:
                com.evberio.hey.library.origin.models.database.PostingBubbleUpSchedule? = null
        var boxGroupId: Long? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An index of -1 means the name is not in options, so both the name and its
                    // value are skipped and unknown keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                // A key that is present with a null value fails here with unexpectedNull, before
                // the rest of the object is read. For example, "seen": null stops at branch 4.
                0 -> id =
                    longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "id", reader)
                1 -> accountId =
                    longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "accountId", "accountId", reader)
                2 -> boxId =
                    longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "boxId", "boxId", reader)
                3 -> boxType =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "boxType", "boxType", reader)
                4 -> seen =
                    booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "seen", "seen", reader)
                5 -> muted =
                    booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "muted", "muted", reader)
                6 -> observedAt =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "observedAt", "observedAt", reader)
                7 -> bubbledUp =
                    booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "bubbledUp", "bubbledUp", reader)
                8 -> bubbleUpSchedule = nullablePostingBubbleUpScheduleAdapter.fromJson(reader)
                9 -> boxGroupId =
                    longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "boxGroupId", "boxGroupId", reader)
            }
        }
        reader.endObject()
        // A required local that is still null means its key never appeared, and missingProperty
        // reports it. Only bubbleUpSchedule falls back to null.
        return BoxActionsPosting(
            id = id ?: throw Util.missingProperty(
                "id", "id", reader),
            accountId = accountId ?: throw Util.missingProperty(
                "accountId", "accountId", reader),
            boxId = boxId ?: throw Util.missingProperty(
                "boxId", "boxId", reader),
            boxType = boxType ?: throw Util.missingProperty(
                "boxType", "boxType", reader),
            seen = seen ?: throw Util.missingProperty(
                "seen", "seen", reader),
            muted = muted ?: throw Util.missingProperty(
                "muted", "muted", reader),
            observedAt = observedAt ?: throw Util.missingProperty(
                "observedAt", "observedAt", reader),
            bubbledUp = bubbledUp ?: throw Util.missingProperty(
                "bubbledUp", "bubbledUp", reader),
            bubbleUpSchedule = bubbleUpSchedule,
            boxGroupId = boxGroupId ?: throw Util.missingProperty(
                "boxGroupId", "boxGroupId", reader)
        )
    }

    /**
     * Keys are written in the order of options, whatever order they were read in.
     */
    override fun toJson(writer: JsonWriter, value: BoxActionsPosting?) {
        // A null top-level value is rejected here. Only a nullSafe() wrapper around this adapter
        // lets null be written.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        // Writes the value, then the name of the next property.
        longAdapter.toJson(writer, value.id)
        writer.name("accountId")
        longAdapter.toJson(writer, value.accountId)
        writer.name("boxId")
        longAdapter.toJson(writer, value.boxId)
        writer.name("boxType")
        stringAdapter.toJson(writer, value.boxType)
        writer.name("seen")
        booleanAdapter.toJson(writer, value.seen)
        writer.name("muted")
        booleanAdapter.toJson(writer, value.muted)
        writer.name("observedAt")
        stringAdapter.toJson(writer, value.observedAt)
        writer.name("bubbledUp")
        booleanAdapter.toJson(writer, value.bubbledUp)
        writer.name("bubbleUpSchedule")
        nullablePostingBubbleUpScheduleAdapter.toJson(writer,
            value.bubbleUpSchedule)
        writer.name("boxGroupId")
        longAdapter.toJson(writer, value.boxGroupId)
        writer.endObject()
    }

    /**
     * The capacity 39 is exactly the length of GeneratedJsonAdapter(BoxActionsPosting): 20 + 1 +
     * 17 + 1 characters.
     */
    override fun toString(): String = buildString(39){ append("GeneratedJsonAdapter").append("(").append("BoxActionsPosting").append(")") }
}
