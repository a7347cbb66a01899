/*
 * Converts BulkActionsComponent.MessageData to and from JSON with keys items and count, where
 * count maps to selectionSize. Because both properties have Kotlin defaults, fromJson records
 * which keys were read in a bit mask. With both keys present it calls the normal constructor.
 * Otherwise it calls the Kotlin-generated defaults constructor by reflection, passing the mask so
 * that parameters whose bits are still set take their declared defaults. That constructor is
 * looked up once and cached in constructorRef.
 */
package com.evberio.hey.feature.bridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

import types.TypeUtils

class BulkActionsComponent_MessageDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<BulkActionsComponent.MessageData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("items", "count")

    private val listOfItemAdapter: JsonAdapter<List<MenuComponent.Item>> =
        moshi.adapter(TypeUtils.parameterizedType(List::class.java, MenuComponent.Item::class.java), emptySet(), "items")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType, emptySet(), "selectionSize")

    @Volatile
    private var constructorRef: Constructor<BulkActionsComponent.MessageData>? = null

    override fun fromJson(reader: JsonReader): BulkActionsComponent.MessageData {
        reader.beginObject()
        var items: List<MenuComponent.Item>? = null
        var selectionSize: Float? = 0f
        // One bit per parameter, cleared when it was read; -4 means every parameter was present
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    items = listOfItemAdapter.fromJson(reader)
                    if (items == null) {
                        throw Util.unexpectedNull("items", "items", reader)
                    }
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    selectionSize = floatAdapter.fromJson(reader)
                    if (selectionSize == null) {
                        throw Util.unexpectedNull("selectionSize", "count", reader)
                    }
                    mask = mask and 0xFFFFFFFD.toInt()
                }
            }
        }

        reader.endObject()
        // Example: JSON {"items":[]} clears only bit 0, leaving mask -2, so the else branch runs
        // with bit 1 set and selectionSize becomes the default 0f.
        if (mask == -4) {
            val float = selectionSize!!.toFloat()
            return BulkActionsComponent.MessageData(items as List<MenuComponent.Item>, float)
        } else {
            var constructorRef = constructorRef
            if (constructorRef == null) {
                // The signature is the declared parameters plus an Int mask and a
                // DefaultConstructorMarker, which is passed as null below.
                constructorRef = BulkActionsComponent.MessageData::class.java.getDeclaredConstructor(
                    List::class.java,
                    Float::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = constructorRef
            }
            // items may still be null here; its set bit 0 tells the constructor to use emptyList()
            // instead.
            val instance = constructorRef.newInstance(items, selectionSize, mask, null)
            return instance as BulkActionsComponent.MessageData
        }
    }

    override fun toJson(writer: JsonWriter, value_: BulkActionsComponent.MessageData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        listOfItemAdapter.toJson(writer, value_.items)
        writer.name("count")
        floatAdapter.toJson(writer, value_.selectionSize)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(54) { append("GeneratedJsonAdapter(BulkActionsComponent.MessageData)") }
    }
}
