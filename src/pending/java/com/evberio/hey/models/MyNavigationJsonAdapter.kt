/*
 * Reads and writes MyNavigation as a JSON object with one key, items, holding a list decoded by
 * the adapter Moshi resolves for MyNavigationItem. When items is present, the object is built
 * directly. When it is absent, a reflective constructor, looked up once and cached, lets
 * MyNavigation supply its default list.
 */
package com.evberio.hey.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MyNavigationJsonAdapter(moshi: Moshi) : JsonAdapter<MyNavigation>() {
    private val options: JsonReader.Options = JsonReader.Options.of("items")

    private val listOfMyNavigationItemAdapter: JsonAdapter<List<MyNavigationItem>> =
            moshi.adapter<List<MyNavigationItem>>(Types.newParameterizedType(List::class.java,
            MyNavigationItem::class.java), emptySet(),
            "items")

    @Volatile
    private var constructorRef: Constructor<MyNavigation>? = null

    override fun fromJson(reader: JsonReader): MyNavigation = reader.run {
        var items: List<MyNavigationItem>? = null
        // Bit 0 stands for items, the only constructor parameter; if it stays set, the default is
        // used.
        var mask0 = -1
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> {
                    items = listOfMyNavigationItemAdapter.fromJson(this) ?:
                        throw Util.unexpectedNull("items", "items", this)
                    // -1 and 0xFFFFFFFE gives -2; an explicit null for items throws before this
                    // line, so the bit is only cleared for a real list.
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // For input {} the mask stays -1 and the reflective path runs; for {"items": []} it is -2,
        // and the constructor is called directly with the empty list.
        return@run if (mask0 == 0xFFFFFFFE.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            MyNavigation(
                    items = items as List<MyNavigationItem>
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = this@MyNavigationJsonAdapter.constructorRef ?:
                MyNavigation::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also{ this@MyNavigationJsonAdapter.constructorRef = it }
            // items is always null here, because the only way to reach this branch is an absent
            // key; the set bit makes the constructor ignore it.
            localConstructor.newInstance(
                    items,
                    mask0,
                    /* DefaultConstructorMarker */ null)
        }
    }

    override fun toJson(writer: JsonWriter, value: MyNavigation?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        listOfMyNavigationItemAdapter.toJson(writer, value.items)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MyNavigation)"
}
