/*
 * Reads and writes ActionBarComponent.MessageData as a JSON object with one key, items, whose list
 * goes through Moshi's adapter for MenuComponent.Item lists. While reading, a bit mask records
 * whether items appeared, so the data class default applies when it is absent. Unknown keys are
 * skipped, and a JSON null for items throws.
 */
package com.evberio.hey.feature.bridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ActionBarComponent_MessageDataJsonAdapter(moshi: Moshi) : JsonAdapter<ActionBarComponent.MessageData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("items")
    private val listOfItemAdapter: JsonAdapter<List<MenuComponent.Item>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, MenuComponent.Item::class.java), emptySet(), "items")

    @Volatile
    private var constructorRef: Constructor<ActionBarComponent.MessageData>? = null
    
    override fun toString(): String = "GeneratedJsonAdapter(ActionBarComponent.MessageData)"
    
    override fun fromJson(reader: JsonReader): ActionBarComponent.MessageData {
        var items: List<MenuComponent.Item>? = null
        // Bits still set mark parameters absent from the JSON, which take their default values.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    items = listOfItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 is -1 with bit 0 cleared, meaning items was present, so the plain constructor is
        // enough.
        if (mask0 == -2) {
            return ActionBarComponent.MessageData(
                items = items as List<MenuComponent.Item>
            )
        }
        // Reached only when items was absent and the mask is still -1. The constructor variant
        // with an Int mask and marker then applies the default for each parameter whose bit is
        // set.
        val localConstructor = this.constructorRef ?: ActionBarComponent.MessageData::class.java
            .getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
        return localConstructor.newInstance(items, mask0, null)
    }
    
    /**
     * Always writes the items key, even for an empty list; a null value needs the adapter wrapped
     * with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: ActionBarComponent.MessageData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        listOfItemAdapter.toJson(writer, value.items)
        writer.endObject()
    }
}
