/*
 * Reads and writes ApiTimeZoneUpdate as a JSON object with four snake_case keys through Moshi.
 * fromJson keeps a nullable local for each field and fills it as keys arrive in any order,
 * ignoring unknown keys. It builds the object only after endObject, so every field must be present
 * and non-null. toJson writes all four keys in a fixed order and passes each value to the shared
 * String, Int or Boolean adapter.
 */
package com.evberio.heyshared.library.models.settings.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ApiTimeZoneUpdateJsonAdapter(moshi: Moshi): JsonAdapter<ApiTimeZoneUpdate>() {
    /**
     * The position in this list is the selectName result matched in fromJson: 0 is time_zone, 1 is
     * time_zone_name, 2 is time_zone_offset and 3 is notify_time_zone_updated.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("time_zone", "time_zone_name", "time_zone_offset",
        "notify_time_zone_updated")

    /**
     * This one String adapter serves both time_zone and time_zone_name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(),
        "timeZone")

    /**
     * An offset such as 330 reads fine. A fractional value like 5.5, or a number beyond Int range,
     * throws a JsonDataException instead of being truncated.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet<Annotation>(),
        "timeZoneOffset")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet<Annotation>(),
        "notifyTimeZoneUpdated")

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ApiTimeZoneUpdate").append(')') }

    override fun fromJson(reader: JsonReader): ApiTimeZoneUpdate {
        var timeZone: String? = null
        var timeZoneName: String? = null
        // Locals start as null so a missing key can be told apart from a present one. A default of
        // 0 or false would hide the absence.
        var timeZoneOffset: Int? = null
        var notifyTimeZoneUpdated: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is skipped with its whole value, including nested objects, so
                    // newer server fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> timeZone = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("timeZone", "time_zone", reader)
                1 -> timeZoneName = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("timeZoneName", "time_zone_name", reader)
                // A JSON null fails at once, naming both the property and the key. For example,
                // {"time_zone_offset": null} reports timeZoneOffset and time_zone_offset.
                2 -> timeZoneOffset = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("timeZoneOffset", "time_zone_offset", reader)
                3 -> notifyTimeZoneUpdated = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("notifyTimeZoneUpdated", "notify_time_zone_updated", reader)
            }
        }
        reader.endObject()
        // Keys never seen are still null and fail here with missingProperty. Arguments are checked
        // in declaration order, so an object with only time_zone fails on timeZoneName first.
        return ApiTimeZoneUpdate(
            timeZone = timeZone ?: throw Util.missingProperty("timeZone", "time_zone", reader),
            timeZoneName = timeZoneName ?: throw Util.missingProperty("timeZoneName", "time_zone_name",
                    reader),
            timeZoneOffset = timeZoneOffset ?: throw Util.missingProperty("timeZoneOffset",
                    "time_zone_offset", reader),
            notifyTimeZoneUpdated = notifyTimeZoneUpdated ?: throw
                    Util.missingProperty("notifyTimeZoneUpdated", "notify_time_zone_updated", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiTimeZoneUpdate?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is non-null, so all four keys are always written with real values and
        // never JSON null.
        writer.beginObject()
        writer.name("time_zone")
        stringAdapter.toJson(writer, value_.timeZone)
        writer.name("time_zone_name")
        stringAdapter.toJson(writer, value_.timeZoneName)
        writer.name("time_zone_offset")
        intAdapter.toJson(writer, value_.timeZoneOffset)
        writer.name("notify_time_zone_updated")
        booleanAdapter.toJson(writer, value_.notifyTimeZoneUpdated)
        writer.endObject()
    }
}
