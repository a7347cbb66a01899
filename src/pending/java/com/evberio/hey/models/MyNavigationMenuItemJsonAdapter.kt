/*
 * Converts MyNavigationMenuItem to and from a JSON object with keys title, app_url and icon. No
 * constructor defaults are involved, so fromJson collects the three values and calls the
 * constructor directly. title and app_url are required, while icon may be absent or null.
 */
package com.evberio.hey.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MyNavigationMenuItemJsonAdapter(moshi: Moshi) : JsonAdapter<MyNavigationMenuItem>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title", "app_url", "icon")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
            "title")

    private val nullableIconAdapter: JsonAdapter<Icon?> = moshi.adapter<Icon?>(Icon::class.java,
            emptySet(), "icon")

    override fun fromJson(reader: JsonReader): MyNavigationMenuItem = reader.run {
        var title: String? = null
        var url: String? = null
        var icon: Icon? = null
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> title = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("title", "title", this)
                // app_url uses the non-null string adapter, so an explicit null fails here, while
                // an absent key fails after the loop with missingProperty.
                1 -> url = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("url", "app_url", this)
                2 -> icon = nullableIconAdapter.fromJson(this)
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        // The closing brace is consumed before construction, so the reader sits just past this
        // object for whatever reads next.
        endObject()
        return@run MyNavigationMenuItem(
                title = title ?: throw Util.missingProperty("title", "title", this),
                url = url ?: throw Util.missingProperty("url", "app_url", this),
                icon = icon
        )
    }

    override fun toJson(writer: JsonWriter, value: MyNavigationMenuItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("app_url")
        // url is written under app_url, the key fromJson reads it from.
        stringAdapter.toJson(writer, value.url)
        writer.name("icon")
        nullableIconAdapter.toJson(writer, value.icon)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MyNavigationMenuItem)"
}
