/*
 * Converts AuthSignedCredentials to and from JSON with the keys client_id, sig, grant_type and
 * install_id. client_id and sig are required non-null strings, and install_id may be null or
 * absent. grant_type is the one member with a constructor default, and reading tracks whether it
 * appeared in a bit mask. If it was read, the public constructor is called directly. Otherwise a
 * synthetic constructor found by reflection receives the mask so the class fills in its own
 * default. That constructor is looked up once and then reused across calls.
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

class AuthSignedCredentialsJsonAdapter(moshi: Moshi) : JsonAdapter<AuthSignedCredentials>() {

    /**
     * Holds the cached synthetic constructor. Volatile makes a store from one thread visible to
     * the others, and two threads racing on the first lookup each store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<AuthSignedCredentials>? = null

    private val options: JsonReader.Options = JsonReader.Options.of(
        "client_id",
        "sig",
        "grant_type",
        "install_id"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "clientId"
    )

    /**
     * Uses the same String type as stringAdapter but is declared nullable, so install_id may be
     * JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "installId"
    )

    override fun fromJson(reader: JsonReader): AuthSignedCredentials {
        var clientId: String? = null
        var sig: String? = null
        var grantType: String? = null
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
                1 -> sig = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "sig",
                    "sig",
                    reader
                )
                2 -> {
                    grantType = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "grantType",
                        "grant_type",
                        reader
                    )
                    // Clears bit 2, which is grantType's position among the constructor
                    // parameters. Starting from -1, where all bits are set, this leaves -5.
                    mask0 = mask0 and (1 shl 2).inv()
                }
                // There is no null check here, so a JSON null and an absent key both leave
                // installId null.
                3 -> installId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask equals -5 only after grantType was assigned a non-null value, so the cast below
        // cannot fail.
        if (mask0 == (1 shl 2).inv()) {
            return AuthSignedCredentials(
                clientId = clientId ?: throw missingProperty("clientId", "client_id", reader),
                sig = sig ?: throw missingProperty("sig", "sig", reader),
                grantType = grantType as String,
                installId = installId
            )
        } else {
            // Missing values fall back to the defaults through the synthetic constructor.
            val localConstructor: Constructor<AuthSignedCredentials> = this.constructorRef
                ?: AuthSignedCredentials::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The arguments follow declaration order, then the mask, then a null marker. Bit 2 is
            // still set in the mask, which tells the class to use its own grant type default in
            // place of the null passed here.
            return localConstructor.newInstance(
                clientId ?: throw missingProperty("clientId", "client_id", reader),
                sig ?: throw missingProperty("sig", "sig", reader),
                grantType,
                installId,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: AuthSignedCredentials?) {
        if (value == null) {
            // Nullable values have to go through the nullSafe wrapper instead of this method.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("client_id")
        stringAdapter.toJson(writer, value.clientId)
        writer.name("sig")
        stringAdapter.toJson(writer, value.sig)
        writer.name("grant_type")
        stringAdapter.toJson(writer, value.grantType)
        writer.name("install_id")
        // The install_id key is written with a null value only if the writer serializes nulls.
        // Otherwise Moshi's JsonWriter drops the key.
        nullableStringAdapter.toJson(writer, value.installId)
        writer.endObject()
    }

    /**
     * The capacity 43 is 21 characters of prefix, 21 for the type name and one for the
     * parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(")
        append("AuthSignedCredentials")
        append(')')
    }
}
