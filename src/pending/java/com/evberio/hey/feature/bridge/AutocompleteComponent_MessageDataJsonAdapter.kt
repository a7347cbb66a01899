/*
 * Reads and writes AutocompleteMessageData as a JSON object with keys records, position and value,
 * where value fills the filter property. records and position may be left out and then take the
 * data class defaults. value is always required. A JSON null is refused for records and value but
 * accepted for position. Reading tracks the defaulted parameters in a bit mask and then picks
 * either the plain constructor or a cached one that applies defaults.
 */
package com.evberio.hey.feature.bridge

import com.evberio.hey.library.origin.feature.bridge.AutocompleteMessageData
import com.evberio.hey.library.origin.feature.bridge.AutocompletePosition as Position
import com.evberio.hey.library.origin.feature.bridge.Record
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AutocompleteComponent_MessageDataJsonAdapter(moshi: Moshi) : JsonAdapter<AutocompleteMessageData>() {
    /**
     * The order of these names fixes the indexes selectName returns: records 0, position 1, value
     * 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("records", "position", "value")
    private val listOfRecordAdapter: JsonAdapter<List<Record>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Record::class.java),
        emptySet(),
        "records"
    )
    /**
     * Nullable adapter, so a JSON null for position is stored as null rather than rejected.
     */
    private val nullablePositionAdapter: JsonAdapter<Position?> = moshi.adapter(
        Position::class.java,
        emptySet(),
        "position"
    )
    /**
     * Serves the filter property, which is read from and written to the JSON key value.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "filter"
    )

    @Volatile
    private var constructorRef: Constructor<AutocompleteMessageData>? = null
    
    override fun toString(): String = "GeneratedJsonAdapter(AutocompleteComponent.MessageData)"
    
    override fun fromJson(reader: JsonReader): AutocompleteMessageData {
        var records: List<Record>? = null
        var position: Position? = null
        var filter: String? = null
        // Bits still set mark parameters absent from the JSON, which take their default values.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    records = listOfRecordAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "records",
                        "records",
                        reader
                    )
                    // Clearing bit 0 marks records as supplied.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    // Bit 1 is cleared even for an explicit null, so that null replaces the
                    // default instead of being overridden by it.
                    position = nullablePositionAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                // filter clears no mask bit, so it is treated as required; its absence is caught
                // after the loop.
                2 -> filter = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "filter",
                    "value",
                    reader
                )
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 has bits 0 and 1 cleared, so both records and position came from the JSON and no
        // default is needed. If only records is sent, the mask is -2 and the reflective path runs.
        if (mask0 == -4) {
            return AutocompleteMessageData(
                records = records as List<Record>,
                position = position,
                filter = filter ?: throw Util.missingProperty("filter", "value", reader)
            )
        }
        // Looked up once and cached; the trailing Int mask and marker let defaults fill the
        // parameters whose bits are still set.
        val localConstructor = this.constructorRef ?: AutocompleteMessageData::class.java
            .getDeclaredConstructor(
                List::class.java,
                Position::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            .also { this.constructorRef = it }
        // filter is checked on this path too, so a missing value fails the same way on both paths.
        return localConstructor.newInstance(
            records,
            position,
            filter ?: throw Util.missingProperty("filter", "value", reader),
            mask0,
            null
        )
    }
    
    override fun toJson(writer: JsonWriter, value: AutocompleteMessageData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("records")
        listOfRecordAdapter.toJson(writer, value.records)
        writer.name("position")
        nullablePositionAdapter.toJson(writer, value.position)
        // Written under value, the key fromJson reads, so the output can be read back.
        writer.name("value")
        stringAdapter.toJson(writer, value.filter)
        writer.endObject()
    }
}
