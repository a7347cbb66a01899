/*
 * Converts AuthTwoFactorCredentials to and from JSON with six keys. client_id, scheme, sgid and
 * code are required non-null strings, install_id may be null or absent, and grant_type has a
 * constructor default. While reading, a mask records whether grant_type appeared. If it did, the
 * object comes from the public constructor. If not, the mask goes to a cached synthetic
 * constructor so the class supplies the default. Required strings are checked twice: a JSON null
 * fails while reading, and absence fails after the object closes.
 */
package com.evberio.hey.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class AuthTwoFactorCredentialsJsonAdapter(moshi: Moshi) :
    JsonAdapter<AuthTwoFactorCredentials>() {

    /**
     * Holds the synthetic constructor, which is resolved on first need and shared by later calls.
     * A concurrent first lookup just stores the same constructor twice.
     */
    @Volatile
    private var constructorRef: Constructor<AuthTwoFactorCredentials>? = null

    /**
     * selectName maps these keys to 0 through 5. grant_type is at index 1 and is also the second
     * constructor parameter, so it owns bit 1 of the mask.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "client_id",
        "grant_type",
        "scheme",
        "sgid",
        "code",
        "install_id"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "clientId"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "installId"
    )

    override fun fromJson(reader: JsonReader): AuthTwoFactorCredentials {
        var clientId: String? = null
        var grantType: String? = null
        var scheme: String? = null
        var sgid: String? = null
        var code: String? = null
        var installId: String? = null
        // Bits cleared for parameters with defaults that were present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> clientId = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "clientId",
                    "client_id",
                    reader
                )
                1 -> {
                    grantType = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "grantType",
                        "grant_type",
                        reader
                    )
                    // (1 shl 1).inv() is -3, and -1 and -3 gives -3, so only bit 1 is cleared.
                    mask0 = mask0 and (1 shl 1).inv()
                }
                // scheme, sgid and code are all required. A JSON null fails here, and a missing
                // key fails only after the loop.
                2 -> scheme = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "scheme",
                    "scheme",
                    reader
                )
                3 -> sgid = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "sgid",
                    "sgid",
                    reader
                )
                4 -> code = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "code",
                    "code",
                    reader
                )
                // A null or absent install_id is accepted and left as null.
                5 -> installId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask equals -3 only when grant_type was read with a non-null value, which is what
        // makes the cast to String valid.
        if (mask0 == (1 shl 1).inv()) {
            return AuthTwoFactorCredentials(
                clientId = clientId ?: throw missingProperty("clientId", "client_id", reader),
                grantType = grantType as String,
                scheme = scheme ?: throw missingProperty("scheme", "scheme", reader),
                sgid = sgid ?: throw missingProperty("sgid", "sgid", reader),
                code = code ?: throw missingProperty("code", "code", reader),
                installId = installId
            )
        } else {
            // Missing values fall back to the defaults through the synthetic constructor.
            val localConstructor: Constructor<AuthTwoFactorCredentials> = this.constructorRef
                ?: AuthTwoFactorCredentials::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The arguments match the eight parameter types above: six strings, the mask and a
            // null marker. Bit 1 is still set, so the class substitutes its own grant type default
            // for the null passed here.
            return localConstructor.newInstance(
                clientId ?: throw missingProperty("clientId", "client_id", reader),
                grantType,
                scheme ?: throw missingProperty("scheme", "scheme", reader),
                sgid ?: throw missingProperty("sgid", "sgid", reader),
                code ?: throw missingProperty("code", "code", reader),
                installId,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * All six keys are written in the order of the options list. Because grant_type is always
     * written as a string, reading this output back always takes the direct constructor path.
     */
    override fun toJson(writer: JsonWriter, value: AuthTwoFactorCredentials?) {
        if (value == null) {
            // Nullable values have to be wrapped with nullSafe before reaching this method.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("client_id")
        stringAdapter.toJson(writer, value.clientId)
        writer.name("grant_type")
        stringAdapter.toJson(writer, value.grantType)
        writer.name("scheme")
        stringAdapter.toJson(writer, value.scheme)
        writer.name("sgid")
        stringAdapter.toJson(writer, value.sgid)
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("install_id")
        // install_id appears only when the writer serializes nulls or the value is non-null.
        nullableStringAdapter.toJson(writer, value.installId)
        writer.endObject()
    }

    /**
     * The capacity 46 is 21 characters of prefix, 24 for the type name and one for the
     * parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(")
        append("AuthTwoFactorCredentials")
        append(')')
    }
}
