/*
 * Maps Contact to and from a JSON object with eight snake_case keys. fromJson matches each key by
 * its index in options, fills a nullable local per property, then builds Contact. It throws for
 * any of the seven required keys that was absent; only updated_at may be missing or null. toJson
 * writes all eight keys in a fixed order. The three delegate adapters come from the Moshi instance
 * passed in, and stringAdapter serves six properties.
 */
package com.evberio.hey.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ContactJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Contact>() {
    /**
     * The order here sets the indices that selectName returns, and the when branches in fromJson
     * depend on them; adding or moving a key means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name",
        "email_address", "avatar_url", "initials", "avatar_background_color",
        "contactable_type", "updated_at")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
        emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "name")

    /**
     * This uses the same String lookup as stringAdapter. The difference is that fromJson keeps its
     * null results for updated_at instead of throwing as it does for the other strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "updatedAt")

    /**
     * Each local starts null, meaning "not seen yet"; a key that appears twice keeps its last
     * value.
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
                // A key that is present with JSON null, such as "id": null, throws unexpectedNull
                // naming both the property and the JSON key. This error is separate from the
                // missing-property error thrown later.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                    "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                    "name", reader)
                2 -> emailAddress = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("emailAddress",
                    "email_address", reader)
                3 -> avatarUrl = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("avatarUrl", "avatar_url", reader)
                4 -> initials = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("initials",
                    "initials", reader)
                5 -> avatarBackgroundColor = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("avatarBackgroundColor", "avatar_background_color", reader)
                6 -> contactableType = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("contactableType", "contactable_type", reader)
                // There is no null check here, so both "updated_at": null and an absent key leave
                // updatedAt null.
                7 -> updatedAt = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The elvis checks run in parameter order, so when several keys are missing the error
        // names the first one, id before name.
        return Contact(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            emailAddress = emailAddress ?: throw Util.missingProperty("emailAddress", "email_address", reader),
            avatarUrl = avatarUrl ?: throw Util.missingProperty("avatarUrl", "avatar_url", reader),
            initials = initials ?: throw Util.missingProperty("initials", "initials", reader),
            avatarBackgroundColor = avatarBackgroundColor ?:
            throw Util.missingProperty("avatarBackgroundColor", "avatar_background_color", reader),
            contactableType = contactableType ?: throw Util.missingProperty("contactableType", "contactable_type", reader),
            updatedAt = updatedAt
        )
    }

    /**
     * Rejects a null Contact; callers that need null output must wrap the adapter with nullSafe(),
     * as the message says.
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
        // updated_at is written even when it is null, and it goes through the nullable adapter.
        writer.name("updated_at")
        nullableStringAdapter.toJson(writer, value.updatedAt)
        writer.endObject()
    }

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Contact").append(')') }
}
