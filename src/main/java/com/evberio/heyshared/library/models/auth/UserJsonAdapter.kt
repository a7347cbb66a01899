/*
 * Converts User to and from a JSON object, passing each value to a Moshi adapter that is fetched
 * once when this adapter is built. id, contact and account_id must be present and non-null.
 * account_purpose_icon_url may be missing or null. Only auto_responder is tracked in the mask. If
 * auto_responder was read, fromJson uses the primary constructor; otherwise it uses the reflected
 * defaults constructor, cached in constructorRef, which supplies the default.
 */
package com.evberio.heyshared.library.models.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserJsonAdapter(moshi: Moshi) : JsonAdapter<User>() {
    /**
     * The when branches 0 to 4 in fromJson rely on this key order, because selectName returns a
     * key's index in this list.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "contact", "account_id", "account_purpose_icon_url", "auto_responder")

    /**
     * The same adapter reads and writes both id and account_id.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "id")

    private val contactAdapter: JsonAdapter<Contact> =
        moshi.adapter(Contact::class.java, emptySet(), "contact")

    /**
     * Because this adapter is nullable, a JSON null for account_purpose_icon_url is kept as null
     * and raises no error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "accountPurposeIconUrl")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "autoResponder")

    @Volatile
    private var constructorRef: Constructor<User>? = null

    override fun fromJson(reader: JsonReader): User {
        reader.beginObject()
        var id: Long? = null
        var contact: Contact? = null
        var accountId: Long? = null
        var accountPurposeIconUrl: String? = null
        // This value only counts when auto_responder is read; otherwise the defaults constructor
        // ignores it.
        var autoResponder: Boolean = false
        // A bit still set marks a defaulted property that was not read
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A JSON null for a required key throws here through unexpectedNull, while an
                // absent key is caught only after the loop, through missingProperty.
                0 -> id = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id",
                    "id",
                    reader
                )
                1 -> contact = this.contactAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "contact",
                    "contact",
                    reader
                )
                2 -> accountId = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "accountId",
                    "account_id",
                    reader
                )
                3 -> accountPurposeIconUrl = this.nullableStringAdapter.fromJson(reader)
                4 -> {
                    autoResponder = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "autoResponder",
                        "auto_responder",
                        reader
                    )
                    // 0x10 is bit 4, which matches autoResponder as the fifth constructor
                    // parameter; no other key changes the mask.
                    mask = mask and 0x10.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: after auto_responder is read, mask is -17, which equals 0x10.inv(), so the
        // primary constructor is used. The required checks run in the order id, contact,
        // account_id, so the first missing key in that order is the one reported.
        if (mask == 0x10.inv()) {
            return User(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                contact = contact ?: throw Util.missingProperty("contact", "contact", reader),
                accountId = accountId ?: throw Util.missingProperty("accountId", "account_id", reader),
                accountPurposeIconUrl = accountPurposeIconUrl,
                autoResponder = autoResponder
            )
        }
        // auto_responder is missing, so the defaults constructor fills it in
        val localConstructor: Constructor<User> = this.constructorRef
            ?: User::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType,
                Contact::class.java,
                Long::class.javaPrimitiveType,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Example: JSON without auto_responder leaves mask at -1, and the set bit 4 makes the
        // constructor use the default instead of the false passed here. The required checks are
        // repeated on this path, so a missing id still throws. The trailing null fills the marker
        // parameter.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            contact ?: throw Util.missingProperty("contact", "contact", reader),
            accountId ?: throw Util.missingProperty("accountId", "account_id", reader),
            accountPurposeIconUrl,
            autoResponder,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: User?) {
        // A null value is refused, so writing a JSON null needs the nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.longAdapter.toJson(writer, value.id)
        writer.name("contact")
        this.contactAdapter.toJson(writer, value.contact)
        writer.name("account_id")
        this.longAdapter.toJson(writer, value.accountId)
        writer.name("account_purpose_icon_url")
        // A null URL is passed to the nullable adapter instead of being refused.
        this.nullableStringAdapter.toJson(writer, value.accountPurposeIconUrl)
        writer.name("auto_responder")
        this.booleanAdapter.toJson(writer, value.autoResponder)
        writer.endObject()
    }

    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(User)")
    }
}
