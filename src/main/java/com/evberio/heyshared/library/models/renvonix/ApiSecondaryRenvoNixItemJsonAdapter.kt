/*
 * Converts ApiSecondaryRenvoNixItem to and from a JSON object with the keys title, app_url and
 * icon, using Moshi. fromJson reads the keys in any order into locals, skips unknown keys, and
 * builds the item only after the object closes. toJson always writes all three keys in a fixed
 * order.
 */
package com.evberio.heyshared.library.models.renvonix

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ApiSecondaryRenvoNixItemJsonAdapter(moshi: Moshi): JsonAdapter<ApiSecondaryRenvoNixItem>() {
    /**
     * The position in this list is what selectName returns, so 0 is title, 1 is app_url and 2 is
     * icon. The when branches in fromJson depend on this order, so change both together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "app_url", "icon")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(),
        "title")

    /**
     * Icon may be JSON null or absent, and either leaves it null, unlike title and url.
     */
    private val nullableApiRenvoNixIconAdapter: JsonAdapter<ApiRenvoNixIcon?> =
        moshi.adapter(ApiRenvoNixIcon::class.java, emptySet<Annotation>(), "icon")

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("ApiSecondaryRenvoNixItem").append(')') }

    override fun fromJson(reader: JsonReader): ApiSecondaryRenvoNixItem {
        var title: String? = null
        var url: String? = null
        var icon: ApiRenvoNixIcon? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null for title or app_url fails here with unexpectedNull, while a
                // missing key fails later with missingProperty.
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
                    reader)
                1 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "app_url", reader)
                2 -> icon = nullableApiRenvoNixIconAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // A duplicate key keeps its last value, because each branch overwrites its local.
        return ApiSecondaryRenvoNixItem(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            url = url ?: throw Util.missingProperty("url", "app_url", reader),
            icon = icon
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiSecondaryRenvoNixItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("app_url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("icon")
        nullableApiRenvoNixIconAdapter.toJson(writer, value_.icon)
        writer.endObject()
    }
}
