/*
 * Converts ApiUser to and from a JSON object with snake_case keys, handing each value to a
 * per-type Moshi adapter built once in the constructor. Reading walks the object's keys and stores
 * each matched value in a local. It builds ApiUser only after the object closes, so required
 * fields are checked once every key has been seen. Writing emits all five keys in a fixed order.
 */
package com.evberio.heyshared.library.models.auth.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiUserJsonAdapter(moshi: Moshi) : JsonAdapter<ApiUser>() {
    /**
     * selectName returns the position of a key in this list, and the when branches in fromJson
     * rely on that order; reordering it without renumbering them would put values in the wrong
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "contact",
        "account_id",
        "account_purpose_icon_url",
        "auto_responder"
    )

    /**
     * Shared by id and account_id.
     */
    private val longAdapter = moshi.adapter<Long>(
        Long::class.javaPrimitiveType!!,
        emptySet(),
        "id"
    )

    private val apiContactAdapter = moshi.adapter<ApiContact>(
        ApiContact::class.java,
        emptySet(),
        "contact"
    )

    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "accountPurposeIconUrl"
    )

    private val booleanAdapter = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "autoResponder"
    )

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): ApiUser {
        // Null here means the key has not been read yet, which is how missing required keys are
        // found after the loop; autoResponder starts false so an absent key matches the model's
        // default.
        var id: Long? = null
        var contact: ApiContact? = null
        var account_id: Long? = null
        var accountPurposeIconUrl: String? = null
        var autoResponder = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)

                1 -> contact = apiContactAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("contact", "contact", reader)

                2 -> account_id = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("accountId", "account_id", reader)

                // An explicit null or an absent key both leave the icon URL null.
                3 -> accountPurposeIconUrl = nullableStringAdapter.fromJson(reader)

                4 -> autoResponder = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("autoResponder", "auto_responder", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that appears twice keeps its last value. For example, {"id":1,"contact":{...}}
        // with no account_id fails here with a missing-property error for accountId.
        return ApiUser(
            id = id ?: throw Util.missingProperty(
                "id",
                "id",
                reader
            ),
            contact = contact ?: throw Util.missingProperty(
                "contact",
                "contact",
                reader
            ),
            accountId = account_id ?: throw Util.missingProperty(
                "accountId",
                "account_id",
                reader
            ),
            accountPurposeIconUrl = accountPurposeIconUrl,
            autoResponder = autoResponder
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiUser?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("contact")
        apiContactAdapter.toJson(writer, value.contact)
        writer.name("account_id")
        longAdapter.toJson(writer, value.accountId)
        writer.name("account_purpose_icon_url")
        nullableStringAdapter.toJson(writer, value.accountPurposeIconUrl)
        writer.name("auto_responder")
        booleanAdapter.toJson(writer, value.autoResponder)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ApiUser)"
    }
}
