/*
 * Converts SendLaterComponent.ScheduleActionMessageData to and from a JSON object with the keys
 * action, dateSelectedIndex and timeSelectedIndex. fromJson treats action as the only property
 * with a default and requires both indexes. It tracks in mask0 whether action appeared. It then
 * calls the primary constructor, or a reflective defaults constructor that is cached in
 * constructorRef. toJson writes all three keys every time, so a defaulted action is written back
 * out as an explicit key.
 */
package com.evberio.hey.feature.bridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SendLaterComponent_ScheduleActionMessageDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SendLaterComponent.ScheduleActionMessageData>() {
    @Volatile
    private var constructorRef: Constructor<SendLaterComponent.ScheduleActionMessageData>? = null

    private val options: JsonReader.Options = JsonReader.Options.of(
        "action",
        "dateSelectedIndex",
        "timeSelectedIndex",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "action")

    /**
     * This single int adapter decodes and encodes both dateSelectedIndex and timeSelectedIndex.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
        emptySet(), "dateSelectedIndex")

    public override fun fromJson(reader: JsonReader): SendLaterComponent.ScheduleActionMessageData {
        reader.beginObject()
        // A cleared bit marks a defaulted property that was present in the JSON.
        var mask0 = -1
        var action: String? = null
        var dateSelectedIndex: Int? = null
        var timeSelectedIndex: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws unexpectedNull instead of falling back to the default.
                    action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action",
                        "action", reader)
                    // Only action touches the mask, so its value is either -1, or -2 once bit 0 is
                    // cleared.
                    mask0 = mask0 and (1 shl 0).inv()
                }
                // The indexes need no mask bit because they have no default; if either is absent,
                // missingProperty catches it after the loop. A repeated key keeps its last value.
                1 -> dateSelectedIndex = intAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("dateSelectedIndex", "dateSelectedIndex", reader)
                2 -> timeSelectedIndex = intAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("timeSelectedIndex", "timeSelectedIndex", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A value of -2 means action was read, so the cast to String cannot fail here.
        if (mask0 == -2) {
            // All defaulted properties were present, so the primary constructor can be used.
            return SendLaterComponent.ScheduleActionMessageData(
                action = action as String,
                dateSelectedIndex = dateSelectedIndex ?: throw Util.missingProperty("dateSelectedIndex",
                    "dateSelectedIndex", reader),
                timeSelectedIndex = timeSelectedIndex ?: throw Util.missingProperty("timeSelectedIndex",
                    "timeSelectedIndex", reader)
            )
        } else {
            // Let the defaults constructor fill in the properties that were absent.
            val localConstructor: Constructor<SendLaterComponent.ScheduleActionMessageData> = this.constructorRef
                ?: SendLaterComponent.ScheduleActionMessageData::class.java.getDeclaredConstructor(
                    String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // When action was absent, it is passed as null with bit 0 still set, so the
            // constructor ignores that argument and uses the declared default. A missing index
            // still throws before the call.
            return localConstructor.newInstance(
                action,
                dateSelectedIndex ?: throw Util.missingProperty("dateSelectedIndex", "dateSelectedIndex",
                    reader),
                timeSelectedIndex ?: throw Util.missingProperty("timeSelectedIndex", "timeSelectedIndex",
                    reader),
                mask0,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value: SendLaterComponent.ScheduleActionMessageData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("action")
        stringAdapter.toJson(writer, value.action)
        writer.name("dateSelectedIndex")
        intAdapter.toJson(writer, value.dateSelectedIndex)
        writer.name("timeSelectedIndex")
        intAdapter.toJson(writer, value.timeSelectedIndex)
        writer.endObject()
    }

    /**
     * The capacity 66 is 21 prefix characters, 44 for the type name and the closing parenthesis.
     */
    public override fun toString(): String = buildString(66) {
        append("GeneratedJsonAdapter(").append("SendLaterComponent.ScheduleActionMessageData").append(')')
    }
}
