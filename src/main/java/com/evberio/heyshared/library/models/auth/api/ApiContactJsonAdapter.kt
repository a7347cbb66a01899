/*
 * Converts ApiContact to and from a snake_case JSON object with Moshi. fromJson reads the object
 * once, sending each key through the options table to a delegate adapter and keeping values in
 * locals. Only after the closing brace does it check that every required field arrived and build
 * the contact. toJson writes all eight keys in a fixed order through the same delegates.
 */
package com.evberio.heyshared.library.models.auth.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class ApiContactJsonAdapter(moshi: Moshi) : JsonAdapter<ApiContact>() {
    /**
     * Each key's position is the index selectName returns, so the when branches must keep the same
     * numbering. Adding a key before "initials", for example, would send initials to branch 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "email_address", "avatar_url", "initials", "avatar_background_color", "contactable_type", "updated_at")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "id")

    /**
     * The single String delegate serves all six required String fields.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * This adapter is kept apart because updated_at is the one field allowed to be JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "updatedAt")

    /**
     * Values are held in nullable locals so a missing key can be told apart after the loop. A key
     * that appears twice keeps the last value read.
     */
    override fun fromJson(reader: JsonReader): ApiContact {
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
                -1 -> {
                    // selectName returns -1 without consuming an unmatched name, so both the name
                    // and its value are skipped to reach the next pair. Unknown keys are ignored
                    // rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a required field fails here at once, naming both the
                    // property and the key.
                    id = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    name = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                2 -> {
                    emailAddress = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("emailAddress", "email_address", reader)
                }
                3 -> {
                    avatarUrl = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatarUrl", "avatar_url", reader)
                }
                4 -> {
                    initials = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("initials", "initials", reader)
                }
                5 -> {
                    avatarBackgroundColor = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatarBackgroundColor", "avatar_background_color", reader)
                }
                6 -> {
                    contactableType = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contactableType", "contactable_type", reader)
                }
                // An explicit null and a missing key both leave updatedAt null, with no error.
                7 -> updatedAt = this.nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Missing required fields are checked in argument order. For example, {"id":1,"name":"a"}
        // gets through the loop but throws here on email_address.
        return ApiContact(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            emailAddress = emailAddress ?: throw Util.missingProperty("emailAddress", "email_address",
                reader),
            avatarUrl = avatarUrl ?: throw Util.missingProperty("avatarUrl", "avatar_url", reader),
            initials = initials ?: throw Util.missingProperty("initials", "initials", reader),
            avatarBackgroundColor = avatarBackgroundColor ?: throw Util.missingProperty("avatarBackgroundColor", "avatar_background_color", reader),
            contactableType = contactableType ?: throw Util.missingProperty("contactableType", "contactable_type", reader),
            updatedAt = updatedAt
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiContact?)
    {
        // Null is refused rather than written; callers needing nulls use the nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys go out in options order, and updated_at is included even when its value is null.
        writer.beginObject()
        writer.name("id")
        this.longAdapter.toJson(writer, value.id)
        writer.name("name")
        this.stringAdapter.toJson(writer, value.name)
        writer.name("email_address")
        this.stringAdapter.toJson(writer, value.emailAddress)
        writer.name("avatar_url")
        this.stringAdapter.toJson(writer, value.avatarUrl)
        writer.name("initials")
        this.stringAdapter.toJson(writer, value.initials)
        writer.name("avatar_background_color")
        this.stringAdapter.toJson(writer, value.avatarBackgroundColor)
        writer.name("contactable_type")
        this.stringAdapter.toJson(writer, value.contactableType)
        writer.name("updated_at")
        this.nullableStringAdapter.toJson(writer, value.updatedAt)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ApiContact)"
    }
}
