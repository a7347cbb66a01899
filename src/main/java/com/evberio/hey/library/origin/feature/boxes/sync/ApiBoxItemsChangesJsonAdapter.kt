/*
 * Reads and writes ApiBoxItemsChanges with Moshi by matching the added, updated and deleted keys
 * against a fixed option list. fromJson records which keys it saw as cleared bits in mask0. When
 * all three keys appear, it calls the normal constructor. Otherwise it calls a reflectively found
 * constructor that takes the mask and fills the unseen lists with their empty defaults. toJson
 * always writes all three keys.
 */
package com.evberio.hey.library.origin.feature.boxes.sync

import com.evberio.hey.library.origin.models.api.ApiPosting
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

class ApiBoxItemsChangesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiBoxItemsChanges>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("added", "updated", "deleted")

    /**
     * Shared by added and updated, which have the same List<ApiPosting> type.
     */
    private val listOfApiPostingAdapter: JsonAdapter<List<ApiPosting>> = moshi.adapter<List<ApiPosting>>(
        Types.newParameterizedType(List::class.java, ApiPosting::class.java),
        emptySet(),
        "added"
    )

    private val listOfApiDeletedItemAdapter: JsonAdapter<List<ApiDeletedItem>> =
        moshi.adapter<List<ApiDeletedItem>>(
            Types.newParameterizedType(List::class.java, ApiDeletedItem::class.java),
            emptySet(),
            "deleted"
        )

    @Volatile
    private var constructorRef: Constructor<ApiBoxItemsChanges>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ApiBoxItemsChanges)"

    override fun fromJson(reader: JsonReader): ApiBoxItemsChanges? {
        var added: List<ApiPosting>? = null
        var updated: List<ApiPosting>? = null
        var deleted: List<ApiDeletedItem>? = null
        // Starts with every bit set; bits 0, 1 and 2 are cleared when added, updated and deleted
        // are read.
        var mask0 = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws instead of falling back to the empty default.
                    added = listOfApiPostingAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "added",
                        "added",
                        reader
                    )

                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    updated = listOfApiPostingAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "updated",
                        "updated",
                        reader
                    )

                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    deleted = listOfApiDeletedItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "deleted",
                        "deleted",
                        reader
                    )

                    mask0 = mask0 and 4.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with only the low three bits cleared, meaning all three keys were read.
        // If only added came, mask0 is -2 (0xfffffffe), so updated and deleted take their
        // defaults.
        if (mask0 == 0xfffffff8.toInt()) {
            // All parameters were read, invoke the constructor directly.
            return ApiBoxItemsChanges(
                added = added as List<ApiPosting>,
                updated = updated as List<ApiPosting>,
                deleted = deleted as List<ApiDeletedItem>
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ApiBoxItemsChanges> = this.constructorRef
                ?: ApiBoxItemsChanges::class.java.getDeclaredConstructor(
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }

            // The trailing null fills the marker parameter; any mask bit still set makes the
            // constructor use the default for that argument.
            return localConstructor.newInstance(
                added,
                updated,
                deleted,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ApiBoxItemsChanges?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        // The three keys are written in a fixed order, even when a list is empty.
        writer.beginObject()
        writer.name("added")
        listOfApiPostingAdapter.toJson(writer, value_.added)
        writer.name("updated")
        listOfApiPostingAdapter.toJson(writer, value_.updated)
        writer.name("deleted")
        listOfApiDeletedItemAdapter.toJson(writer, value_.deleted)
        writer.endObject()
    }
}
