/*
 * Converts between JSON objects and PostingContact values using Moshi. fromJson reads keys through
 * a fixed options table into local nullable variables and builds the object once the JSON object
 * closes. toJson writes every property back in the same key order. Three shared delegate adapters
 * handle the field types: longAdapter for the numeric ids, stringAdapter for the required strings
 * and nullableStringAdapter for the three optional strings. When any optional key is absent,
 * construction goes through a reflected Kotlin default-argument constructor, which is cached in
 * constructorRef after its first lookup.
 */
package com.evberio.hey.models.database

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class PostingContactJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PostingContact>() {
    /**
     * selectName returns the position of the matched name in this list, so entry 0 "id" must stay
     * paired with branch 0 in fromJson, and so on through 11 "updatedAt"; reordering one side only
     * would store values in the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "postingId", "scopeId", "scopeType", "name", "emailAddress", "avatarUrl",
            "initials", "avatarBackgroundHexColor", "appEditUrl", "settingsDescription",
            "updatedAt")

    /**
     * Shared by id, postingId and scopeId.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "id")

    /**
     * Serves all six required string properties, not only scopeType.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "scopeType")

    /**
     * Used only for appEditUrl, settingsDescription and updatedAt, which may be null in both
     * directions.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "appEditUrl")

    @Volatile
    private var constructorRef: Constructor<PostingContact>? = null

    public override fun fromJson(reader: JsonReader): PostingContact {
        // Every local starts as null, so null after the loop means a required key never appeared.
        var id: Long? = null
        var postingId: Long? = null
        var scopeId: Long? = null
        var scopeType: String? = null
        var name: String? = null
        var emailAddress: String? = null
        var avatarUrl: String? = null
        var initials: String? = null
        var avatarBackgroundHexColor: String? = null
        var appEditUrl: String? = null
        var settingsDescription: String? = null
        var updatedAt: String? = null

        reader.beginObject()
        // Bits cleared here mark optional properties that were present in the JSON
        var mask0: Int = -1
        // Duplicate keys are not rejected: a later occurrence overwrites the value read earlier.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // For unknown keys selectName returns -1, and the key is discarded together
                    // with its whole value, so extra keys do not fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for a required property throws immediately through
                // Util.unexpectedNull, before the missing-property checks run.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> postingId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("postingId", "postingId", reader)
                2 -> scopeId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scopeId", "scopeId", reader)
                3 -> scopeType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scopeType", "scopeType", reader)
                4 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                5 -> emailAddress = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("emailAddress", "emailAddress", reader)
                6 -> avatarUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatarUrl", "avatarUrl", reader)
                7 -> initials = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("initials", "initials", reader)
                8 -> avatarBackgroundHexColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatarBackgroundHexColor", "avatarBackgroundHexColor", reader)
                9 -> {
                    // An explicit JSON null still clears the bit, so the constructor receives null
                    // rather than the parameter's default.
                    appEditUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    settingsDescription = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    updatedAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffff1ff is -1 with bits 9, 10 and 11 cleared, so this branch runs only when all three
        // optional keys were seen. Example: with updatedAt absent, mask0 is -1 and 0xfffffdff and
        // 0xfffffbff = 0xfffff9ff, which fails this test.
        if (mask0 == 0xfffff1ff.toInt()) {
            return PostingContact(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                postingId = postingId ?: throw Util.missingProperty("postingId", "postingId", reader),
                scopeId = scopeId ?: throw Util.missingProperty("scopeId", "scopeId", reader),
                scopeType = scopeType ?: throw Util.missingProperty("scopeType", "scopeType", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                emailAddress = emailAddress ?: throw Util.missingProperty("emailAddress", "emailAddress", reader),
                avatarUrl = avatarUrl ?: throw Util.missingProperty("avatarUrl", "avatarUrl", reader),
                initials = initials ?: throw Util.missingProperty("initials", "initials", reader),
                avatarBackgroundHexColor = avatarBackgroundHexColor ?: throw Util.missingProperty("avatarBackgroundHexColor", "avatarBackgroundHexColor", reader),
                appEditUrl = appEditUrl,
                settingsDescription = settingsDescription,
                updatedAt = updatedAt
            )
        } else {
            // Bits still set in mask0 make Kotlin's synthetic constructor use the declared default
            // for that parameter. Its signature is the twelve properties followed by the Int mask
            // and DefaultConstructorMarker, and the listed types must match that order exactly or
            // the lookup throws.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PostingContact> = this.constructorRef ?:
                    PostingContact::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                    String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                postingId ?: throw Util.missingProperty("postingId", "postingId", reader),
                scopeId ?: throw Util.missingProperty("scopeId", "scopeId", reader),
                scopeType ?: throw Util.missingProperty("scopeType", "scopeType", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                emailAddress ?: throw Util.missingProperty("emailAddress", "emailAddress", reader),
                avatarUrl ?: throw Util.missingProperty("avatarUrl", "avatarUrl", reader),
                initials ?: throw Util.missingProperty("initials", "initials", reader),
                avatarBackgroundHexColor ?: throw Util.missingProperty("avatarBackgroundHexColor", "avatarBackgroundHexColor", reader),
                appEditUrl,
                settingsDescription,
                updatedAt,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Writes all twelve keys in options order and hands the optional ones to nullableStringAdapter
     * even when they are null.
     */
    public override fun toJson(writer: JsonWriter, value_: PostingContact?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("postingId")
        longAdapter.toJson(writer, value_.postingId)
        writer.name("scopeId")
        longAdapter.toJson(writer, value_.scopeId)
        writer.name("scopeType")
        stringAdapter.toJson(writer, value_.scopeType)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("emailAddress")
        stringAdapter.toJson(writer, value_.emailAddress)
        writer.name("avatarUrl")
        stringAdapter.toJson(writer, value_.avatarUrl)
        writer.name("initials")
        stringAdapter.toJson(writer, value_.initials)
        writer.name("avatarBackgroundHexColor")
        stringAdapter.toJson(writer, value_.avatarBackgroundHexColor)
        writer.name("appEditUrl")
        nullableStringAdapter.toJson(writer, value_.appEditUrl)
        writer.name("settingsDescription")
        nullableStringAdapter.toJson(writer, value_.settingsDescription)
        writer.name("updatedAt")
        nullableStringAdapter.toJson(writer, value_.updatedAt)
        writer.endObject()
    }

    /**
     * Capacity 36 is the exact length: 21 characters for "GeneratedJsonAdapter(", 14 for
     * "PostingContact" and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(36) {append("GeneratedJsonAdapter("); append("PostingContact"); append(')') }
}
