/*
 * Reads and writes Contact as a JSON object through Moshi. fromJson loops over the object's keys,
 * dispatching on each key's index in the options table into nullable locals. After endObject it
 * builds a Contact, throwing for any required key that never appeared. toJson writes all eight
 * keys in declared order, including updated_at. The Long, String and nullable String adapters are
 * obtained once from the Moshi instance and shared across calls.
 */
package com.evberio.heyshared.library.models.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ContactJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Contact>() {
    /**
     * Position matters: selectName maps "id" to 0 through "updated_at" to 7, matching the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name",
        "email_address", "avatar_url", "initials", "avatar_background_color", "contactable_type",
        "updated_at")

    /**
     * The id value is read as a Long, so a JSON number with a fraction or outside the Long range
     * makes this adapter throw.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    /**
     * Same String type as stringAdapter but declared String?, so a JSON null for updated_at comes
     * back as null instead of triggering unexpectedNull.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "updatedAt")

    override fun toString() = "GeneratedJsonAdapter(Contact)"

    /**
     * A repeated key keeps its last value. Example: "name":null throws unexpectedNull for name as
     * soon as that key is read. A body lacking "initials" gets through the loop and then throws
     * missingProperty for initials.
     */
    override fun fromJson(reader: JsonReader): Contact {
        var id: Long? = null
        var name: String? = null
        var emailAddress: String? = null
        var avatarUrl: String? = null
        var initials: String? = null
        var avatarBackgroundColor: String? = null
        var contactableType: String? = null
        var updatedAt: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 ->
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "name", reader)
                2 ->
                    emailAddress = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("emailAddress", "email_address", reader)
                3 ->
                    avatarUrl = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("avatarUrl", "avatar_url", reader)
                4 ->
                    initials = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("initials", "initials", reader)
                5 ->
                    avatarBackgroundColor = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("avatarBackgroundColor",
                            "avatar_background_color", reader)
                6 ->
                    contactableType = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("contactableType", "contactable_type", reader)
                // No null check here: an explicit null and an absent key both leave updatedAt
                // null.
                7 ->
                    updatedAt = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the name and then its value lets unknown keys, including nested
                    // objects, pass without breaking the loop.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required properties are checked in constructor-argument order, so the first missing one
        // in this list is the one reported.
        return Contact(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            emailAddress = emailAddress ?: throw Util.missingProperty("emailAddress",
                    "email_address", reader),
            avatarUrl = avatarUrl ?: throw Util.missingProperty("avatarUrl", "avatar_url", reader),
            initials = initials ?: throw Util.missingProperty("initials", "initials", reader),
            avatarBackgroundColor = avatarBackgroundColor ?:
                    throw Util.missingProperty("avatarBackgroundColor", "avatar_background_color",
                    reader),
            contactableType = contactableType ?:
                    throw Util.missingProperty("contactableType", "contactable_type", reader),
            updatedAt = updatedAt
        )
    }

    /**
     * A null Contact is refused rather than written as JSON null; callers needing null must wrap
     * this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: Contact?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("email_address")
        stringAdapter.toJson(writer, value.emailAddress)
        writer.name("avatar_url")
        stringAdapter.toJson(writer, value.avatarUrl)
        writer.name("initials")
        stringAdapter.toJson(writer, value.initials)
        writer.name("avatar_background_color")
        stringAdapter.toJson(writer, value.avatarBackgroundColor)
        writer.name("contactable_type")
        stringAdapter.toJson(writer, value.contactableType)
        // With a null updatedAt, Moshi's writer drops this pending name unless serializeNulls is
        // enabled, so the key may be absent from the output.
        writer.name("updated_at")
        nullableStringAdapter.toJson(writer, value.updatedAt)
        writer.endObject()
    }
}
