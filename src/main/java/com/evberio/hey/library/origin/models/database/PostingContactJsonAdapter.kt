/*
 * Converts between JSON objects and PostingContact values with Moshi, reading twelve named
 * properties and writing them back in a fixed order. fromJson walks the object once. It routes
 * each recognised key through a shared long, string or nullable-string adapter and skips unknown
 * keys, then checks the nine required values and builds the result. A bit mask records which of
 * the last three properties (appEditUrl, settingsDescription, updatedAt) were seen. If all three
 * were seen, the primary constructor is called directly; otherwise a reflectively found
 * constructor taking the mask is used and cached in constructorRef. toJson needs a non-null value
 * and emits every property.
 */
package com.evberio.hey.library.origin.models.database

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for JSON strings mapping to [PostingContact]
 */
class PostingContactJsonAdapter(moshi: Moshi) : JsonAdapter<PostingContact>() {

    /**
     * Key order here fixes the indices that selectName returns and that the when branches in
     * fromJson match: 0 is id, and 9 to 11 are the three optional properties whose bits are
     * cleared in the mask. Reordering or inserting a name means renumbering those branches and the
     * mask bits together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "postingId",
        "boxId",
        "boxType",
        "name",
        "emailAddress",
        "avatarUrl",
        "initials",
        "avatarBackgroundHexColor",
        "appEditUrl",
        "settingsDescription",
        "updatedAt"
    )

    /**
     * Shared by id, postingId and boxId; the name passed to Moshi is only used for error messages.
     * A JSON null read through it yields null, which fromJson turns into an unexpectedNull error.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java,
        emptySet(),
        "id"
    )

    /**
     * Used for the six required text properties; as with longAdapter, fromJson rejects its null
     * result, so a JSON null for name or boxType fails instead of being stored.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "boxType"
    )

    /**
     * Same String type as stringAdapter but typed nullable, so a JSON null for appEditUrl,
     * settingsDescription or updatedAt is kept as null and the property still counts as present in
     * the mask.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "appEditUrl"
    )

    @Volatile
    private var constructorRef: Constructor<PostingContact>? = null

    /**
     * Reads one JSON object, so the reader must be positioned at its start. A key seen twice keeps
     * its last value. A JSON null for a required property throws as soon as it is read, while an
     * absent required property is only reported after endObject, so the whole object is consumed
     * first.
     */
    @Suppress("ComplexMethod")
    override fun fromJson(reader: JsonReader): PostingContact {

        var id: Long? = null
        var postingId: Long? = null
        var boxId: Long? = null
        var boxType: String? = null
        var name: String? = null
        var emailAddress: String? = null
        var avatarUrl: String? = null
        var initials: String? = null
        var avatarBackgroundHexColor: String? = null
        var appEditUrl: String? = null
        var settingsDescription: String? = null
        var updatedAt: String? = null
        // -1 has every bit set, and reading property i clears bit i, but only properties 9, 10 and
        // 11 do so. The required fields never touch the mask, so bits 0 to 8 and 12 upward stay
        // set.
        var mask = -1

        reader.beginObject()

        while (reader.hasNext()) {
            // selectName returns the index of a matching name in options, or -1 if there is none.
            // For -1 the name has not been consumed yet, so skipName must run before skipValue or
            // the value would be read as the next name.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A present id whose value is JSON null throws here; the property name and JSON
                // key passed to the error are identical for every property in this adapter.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id",
                    "id",
                    reader
                )

                1 -> postingId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "postingId",
                    "postingId",
                    reader
                )

                2 -> boxId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "boxId",
                    "boxId",
                    reader
                )

                3 -> boxType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "boxType",
                    "boxType",
                    reader
                )

                4 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "name",
                    "name",
                    reader
                )

                5 -> emailAddress = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "emailAddress",
                    "emailAddress",
                    reader
                )

                6 -> avatarUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "avatarUrl",
                    "avatarUrl",
                    reader
                )

                7 -> initials = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "initials",
                    "initials",
                    reader
                )

                8 -> avatarBackgroundHexColor = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "avatarBackgroundHexColor",
                        "avatarBackgroundHexColor",
                        reader
                    )

                // Bit 9 is cleared whether or not the value is null, so {"appEditUrl": null}
                // passes an explicit null to the constructor instead of letting it use a default.
                9 -> {
                    appEditUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 9).inv()
                }

                10 -> {
                    settingsDescription = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 10).inv()
                }

                11 -> {
                    updatedAt = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 11).inv()
                }
            }
        }

        // Consumes the closing brace; the required-property checks below only run after it.
        reader.endObject()

        // Every field with a default value was present, so the primary constructor can be called directly.
        if (mask == 0xfffff1ff.toInt()) {
            // 0xfffff1ff is -1 with bits 9, 10 and 11 cleared (0x200 + 0x400 + 0x800 = 0xe00), so
            // this branch requires all three optional keys to have appeared. For example, with
            // only appEditUrl present the mask is 0xfffffdff and control goes to the else branch.
            // Each null check throws missingProperty and also lets Kotlin smart-cast the local to
            // non-null for the call below.
            if (id == null) {
                throw Util.missingProperty(
                    "id",
                    "id",
                    reader
                )
            }
            if (postingId == null) {
                throw Util.missingProperty(
                    "postingId",
                    "postingId",
                    reader
                )
            }
            if (boxId == null) {
                throw Util.missingProperty(
                    "boxId",
                    "boxId",
                    reader
                )
            }
            if (boxType == null) {
                throw Util.missingProperty(
                    "boxType",
                    "boxType",
                    reader
                )
            }
            if (name == null) {
                throw Util.missingProperty(
                    "name",
                    "name",
                    reader
                )
            }
            if (emailAddress == null) {
                throw Util.missingProperty(
                    "emailAddress",
                    "emailAddress",
                    reader
                )
            }
            if (avatarUrl == null) {
                throw Util.missingProperty(
                    "avatarUrl",
                    "avatarUrl",
                    reader
                )
            }
            if (initials == null) {
                throw Util.missingProperty(
                    "initials",
                    "initials",
                    reader
                )
            }
            if (avatarBackgroundHexColor == null) {
                throw Util.missingProperty(
                    "avatarBackgroundHexColor",
                    "avatarBackgroundHexColor",
                    reader
                )
            }

            // The three optional values are passed exactly as read, including any explicit nulls.
            return PostingContact(
                id = id,
                postingId = postingId,
                boxId = boxId,
                boxType = boxType,
                name = name,
                emailAddress = emailAddress,
                avatarUrl = avatarUrl,
                initials = initials,
                avatarBackgroundHexColor = avatarBackgroundHexColor,
                appEditUrl = appEditUrl,
                settingsDescription = settingsDescription,
                updatedAt = updatedAt
            )
        } else {
            // Some defaulted fields were absent: use the synthetic defaults constructor with the mask.
            val localConstructor: Constructor<PostingContact> = this.constructorRef
                ?: PostingContact::class.java.getDeclaredConstructor(
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }

            // These checks repeat those of the direct branch. The constructor lookup above has
            // already run by this point, so a first call with a missing property still pays for
            // the reflective lookup.
            if (id == null) {
                throw Util.missingProperty(
                    "id",
                    "id",
                    reader
                )
            }
            if (postingId == null) {
                throw Util.missingProperty(
                    "postingId",
                    "postingId",
                    reader
                )
            }
            if (boxId == null) {
                throw Util.missingProperty(
                    "boxId",
                    "boxId",
                    reader
                )
            }
            if (boxType == null) {
                throw Util.missingProperty(
                    "boxType",
                    "boxType",
                    reader
                )
            }
            if (name == null) {
                throw Util.missingProperty(
                    "name",
                    "name",
                    reader
                )
            }
            if (emailAddress == null) {
                throw Util.missingProperty(
                    "emailAddress",
                    "emailAddress",
                    reader
                )
            }
            if (avatarUrl == null) {
                throw Util.missingProperty(
                    "avatarUrl",
                    "avatarUrl",
                    reader
                )
            }
            if (initials == null) {
                throw Util.missingProperty(
                    "initials",
                    "initials",
                    reader
                )
            }
            if (avatarBackgroundHexColor == null) {
                throw Util.missingProperty(
                    "avatarBackgroundHexColor",
                    "avatarBackgroundHexColor",
                    reader
                )
            }

            // Arguments follow the lookup's parameter order: the twelve values, then the mask,
            // then null for the marker parameter. Set bits in the mask make the constructor
            // substitute defaults for those parameters. In the example above, bits 10 and 11 are
            // set, so settingsDescription and updatedAt are defaulted and their null locals are
            // ignored, while appEditUrl keeps the parsed value.
            return localConstructor.newInstance(
                id,
                postingId,
                boxId,
                boxType,
                name,
                emailAddress,
                avatarUrl,
                initials,
                avatarBackgroundHexColor,
                appEditUrl,
                settingsDescription,
                updatedAt,
                mask,
                null
            )
        }
    }

    @Suppress("LongMethod")
    override fun toJson(writer: JsonWriter, value: PostingContact?) {
        // A null value is rejected rather than written as JSON null; callers who need that must
        // wrap the adapter with nullSafe.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        // Properties are written in the same order as options.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)

        writer.name("postingId")
        longAdapter.toJson(writer, value.postingId)

        writer.name("boxId")
        longAdapter.toJson(writer, value.boxId)

        writer.name("boxType")
        stringAdapter.toJson(writer, value.boxType)

        writer.name("name")
        stringAdapter.toJson(writer, value.name)

        writer.name("emailAddress")
        stringAdapter.toJson(writer, value.emailAddress)

        writer.name("avatarUrl")
        stringAdapter.toJson(writer, value.avatarUrl)

        writer.name("initials")
        stringAdapter.toJson(writer, value.initials)

        writer.name("avatarBackgroundHexColor")
        stringAdapter.toJson(writer, value.avatarBackgroundHexColor)

        // For the three optional properties a null value goes through nullableStringAdapter.
        // Whether it appears as a JSON null or the key is dropped depends on the writer's
        // serializeNulls setting, and that decides whether fromJson later sees the key and clears
        // its mask bit.
        writer.name("appEditUrl")
        nullableStringAdapter.toJson(writer, value.appEditUrl)

        writer.name("settingsDescription")
        nullableStringAdapter.toJson(writer, value.settingsDescription)

        writer.name("updatedAt")
        nullableStringAdapter.toJson(writer, value.updatedAt)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PostingContact)"
}
