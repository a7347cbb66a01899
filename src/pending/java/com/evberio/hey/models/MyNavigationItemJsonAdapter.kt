/*
 * Maps MyNavigationItem to and from JSON with keys title, app_url, icon, platform, menu_items and
 * isCollapsed. fromJson gathers values in local variables and clears bit 4 of a mask when
 * menu_items arrives. If that bit was cleared, the item is built directly; otherwise a cached
 * reflective constructor lets the class default menuItems. isCollapsed is not a constructor
 * argument and is assigned on the built object afterwards. toJson writes all six keys in a fixed
 * order.
 */
package com.evberio.hey.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MyNavigationItemJsonAdapter(moshi: Moshi) : JsonAdapter<MyNavigationItem>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title", "app_url",
            "icon", "platform", "menu_items", "isCollapsed")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
            "title")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "url")

    private val nullableIconAdapter: JsonAdapter<Icon?> = moshi.adapter<Icon?>(Icon::class.java,
            emptySet(), "icon")

    private val listOfMyNavigationMenuItemAdapter: JsonAdapter<List<MyNavigationMenuItem>> =
            moshi.adapter<List<MyNavigationMenuItem>>(Types.newParameterizedType(List::class.java,
            MyNavigationMenuItem::class.java), emptySet(), "menuItems")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
            emptySet(), "isCollapsed")

    @Volatile
    private var constructorRef: Constructor<MyNavigationItem>? = null

    override fun fromJson(reader: JsonReader): MyNavigationItem = reader.run {
        var title: String? = null
        var url: String? = null
        var icon: Icon? = null
        var platform: String? = null
        var menuItems: List<MyNavigationMenuItem>? = null
        var isCollapsed: Boolean? = null
        // -1 sets every bit; bit 4 left set means menuItems, the fifth parameter, takes its
        // default.
        var mask0 = -1
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> title = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("title", "title", this)
                // url, icon and platform are nullable and have no mask bit, so an absent key and
                // an explicit null both leave them null.
                1 -> url = nullableStringAdapter.fromJson(this)
                2 -> icon = nullableIconAdapter.fromJson(this)
                3 -> platform = nullableStringAdapter.fromJson(this)
                4 -> {
                    menuItems = listOfMyNavigationMenuItemAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                            "menuItems", "menu_items", this)
                    // -1 and 0xFFFFFFEF gives 0xFFFFFFEF, which is -17 and is the value compared
                    // after the loop.
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }
                // Held in a local rather than passed to a constructor, because it is applied as a
                // property once the object exists.
                5 -> isCollapsed = booleanAdapter.fromJson(this) ?: throw Util.unexpectedNull("isCollapsed",
                        "isCollapsed", this)
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // Equality means menu_items was read and was non-null, so the cast below holds; title is
        // the only key whose absence throws.
        val result = if (mask0 == 0xFFFFFFEF.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            MyNavigationItem(
                title = title ?: throw Util.missingProperty("title", "title", this),
                url = url,
                icon = icon,
                platform = platform,
                menuItems = menuItems as List<MyNavigationMenuItem>
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = this@MyNavigationItemJsonAdapter.constructorRef ?: MyNavigationItem::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, Icon::class.java, String::class.java, List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also{
                        this@MyNavigationItemJsonAdapter.constructorRef = it
                    }
            // With bit 4 still set, the constructor ignores the null menuItems and uses its
            // default; url, icon and platform are passed exactly as read.
            localConstructor.newInstance(
                    title ?: throw Util.missingProperty("title", "title", this),
                    url,
                    icon,
                    platform,
                    menuItems,
                    mask0,
                    /* DefaultConstructorMarker */ null)
        }
        // When isCollapsed was absent, the property keeps whatever value the constructor gave it;
        // any value read from JSON overwrites it.
        result.isCollapsed = isCollapsed ?: result.isCollapsed
        return@run result
    }

    override fun toJson(writer: JsonWriter, value: MyNavigationItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("app_url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.name("icon")
        nullableIconAdapter.toJson(writer, value.icon)
        writer.name("platform")
        nullableStringAdapter.toJson(writer, value.platform)
        writer.name("menu_items")
        listOfMyNavigationMenuItemAdapter.toJson(writer, value.menuItems)
        // Written under the same camel-case key that fromJson reads, unlike the snake_case keys
        // above.
        writer.name("isCollapsed")
        booleanAdapter.toJson(writer, value.isCollapsed)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MyNavigationItem)"
}
