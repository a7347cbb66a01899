package com.evberio.hey.feature.bridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AutocompleteComponent_MessageDataJsonAdapter(moshi: Moshi) : JsonAdapter<AutocompleteComponent.MessageData>() {
    /**
     * The JSON key "value" feeds the filter property, so errors report both names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("records", "position", "value")
    private val listOfRecordAdapter: JsonAdapter<List<AutocompleteComponent.Record>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, AutocompleteComponent.Record::class.java),
        emptySet(),
        "records"
    )
    private val nullablePositionAdapter: JsonAdapter<AutocompleteComponent.Position?> = moshi.adapter(
        AutocompleteComponent.Position::class.java,
        emptySet(),
        "position"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "filter"
    )

    @Volatile
    private var constructorRef: Constructor<AutocompleteComponent.MessageData>? = null
    
    override fun toString(): String = "GeneratedJsonAdapter(AutocompleteComponent.MessageData)"
    
    override fun fromJson(reader: JsonReader): AutocompleteComponent.MessageData {
        var records: List<AutocompleteComponent.Record>? = null
        var position: AutocompleteComponent.Position? = null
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
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    // An explicit null still clears bit 1, because the value was given rather than
                    // left to its default.
                    position = nullablePositionAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                // filter clears no mask bit because it has no default; missing or null always
                // throws.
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
        // -4 means bits 0 and 1 were both cleared, so records and position were both present.
        if (mask0 == -4) {
            return AutocompleteComponent.MessageData(
                records = records as List<AutocompleteComponent.Record>,
                position = position,
                filter = filter ?: throw Util.missingProperty("filter", "value", reader)
            )
        }
        // Some field was absent. For example, mask0 -2 (records read, position missing) lets the
        // constructor apply position's default.
        val localConstructor = this.constructorRef ?: AutocompleteComponent.MessageData::class.java
            .getDeclaredConstructor(
                List::class.java,
                AutocompleteComponent.Position::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            .also { this.constructorRef = it }
        return localConstructor.newInstance(
            records,
            position,
            filter ?: throw Util.missingProperty("filter", "value", reader),
            mask0,
            null
        )
    }
    
    override fun toJson(writer: JsonWriter, value: AutocompleteComponent.MessageData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("records")
        listOfRecordAdapter.toJson(writer, value.records)
        writer.name("position")
        // position is written even when it is null, so the key is always present in the output.
        nullablePositionAdapter.toJson(writer, value.position)
        writer.name("value")
        stringAdapter.toJson(writer, value.filter)
        writer.endObject()
    }
}
