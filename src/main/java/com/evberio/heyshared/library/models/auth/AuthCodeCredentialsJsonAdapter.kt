/*
 * Reads and writes AuthCodeCredentials as JSON for Moshi, keeping the grant_type default when that
 * field is absent. fromJson gathers each field into a local holder and records in a bit mask
 * whether grant_type was seen. After the object closes, it builds the result in one of two ways:
 * the plain constructor when grant_type was present, or a reflective constructor that applies the
 * default when it was not. Both paths throw when a required field is missing, and install_id alone
 * may be absent or null. toJson writes all seven fields in a fixed order.
 */
package com.evberio.heyshared.library.models.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AuthCodeCredentialsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AuthCodeCredentials>() {
    /**
     * The position of each name is the index that selectName returns, which the cases of fromJson
     * rely on.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "grant_type",
            "client_id",
            "redirect_uri",
            "state",
            "code_verifier",
            "code",
            "install_id",
        )

    /**
     * A single String adapter serves all six required string fields.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "grantType",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "installId",
        )

    @Volatile
    private var constructorRef: Constructor<AuthCodeCredentials>? = null

    override fun fromJson(reader: JsonReader): AuthCodeCredentials {
        var grantType: String? = null
        var clientId: String? = null
        var redirectUri: String? = null
        var state: String? = null
        var codeVerifier: String? = null
        var code: String? = null
        var installId: String? = null

        // Each cleared bit marks a property with a default value that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    grantType =
                        stringAdapter.fromJson(reader)
                            ?: throw Util
                                .unexpectedNull("grantType", "grant_type", reader)
                    // Clearing bit 0 records that grant_type was present. It is the only defaulted
                    // parameter, so mask0 becomes 0xfffffffe, which is -2, and no other bit
                    // changes.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 ->
                    clientId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util
                                .unexpectedNull("clientId", "client_id", reader)
                2 ->
                    redirectUri =
                        stringAdapter.fromJson(reader)
                            ?: throw Util
                                .unexpectedNull("redirectUri", "redirect_uri", reader)
                3 ->
                    state =
                        stringAdapter.fromJson(reader)
                            ?: throw Util
                                .unexpectedNull("state", "state", reader)
                4 ->
                    codeVerifier =
                        stringAdapter.fromJson(reader)
                            ?: throw Util
                                .unexpectedNull("codeVerifier", "code_verifier", reader)
                5 ->
                    code =
                        stringAdapter.fromJson(reader)
                            ?: throw Util
                                .unexpectedNull("code", "code", reader)
                // There is no null check here, so install_id given as JSON null ends the same as
                // an absent install_id.
                6 -> installId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Worked case: JSON with grant_type gives mask0 == -2 and takes this branch, while JSON
        // without it leaves mask0 at -1 and goes to the else branch. The cast below never meets
        // null, since bit 0 is cleared only after a non-null grant_type was assigned.
        return if (mask0 == 0xfffffffe.toInt()) {
            // All defaulted properties were present, so the primary constructor is enough
            AuthCodeCredentials(
                grantType = grantType as String,
                clientId = clientId ?: throw Util.missingProperty("clientId", "client_id", reader),
                redirectUri = redirectUri ?: throw Util.missingProperty("redirectUri", "redirect_uri", reader),
                state = state ?: throw Util.missingProperty("state", "state", reader),
                codeVerifier = codeVerifier ?: throw Util.missingProperty("codeVerifier", "code_verifier", reader),
                code = code ?: throw Util.missingProperty("code", "code", reader),
                installId = installId,
            )
        } else {
            // The synthetic constructor fills in the defaults for the properties that were absent
            val localConstructor: Constructor<AuthCodeCredentials> =
                this.constructorRef
                    ?: AuthCodeCredentials::class.java
                        .getDeclaredConstructor(
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER,
                        ).also { this.constructorRef = it }

            // The arguments follow the synthetic constructor's layout: the seven properties, then
            // mask0, whose set bits pick the parameters that take their default, then null for the
            // marker. grantType arrives here as null and is replaced by its default because bit 0
            // is still set.
            localConstructor.newInstance(
                grantType,
                clientId ?: throw Util.missingProperty("clientId", "client_id", reader),
                redirectUri ?: throw Util.missingProperty("redirectUri", "redirect_uri", reader),
                state ?: throw Util.missingProperty("state", "state", reader),
                codeVerifier ?: throw Util.missingProperty("codeVerifier", "code_verifier", reader),
                code ?: throw Util.missingProperty("code", "code", reader),
                installId,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: AuthCodeCredentials?,
    ) {
        // Null input is rejected with an explicit exception instead of being written.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in " +
                    ".nullSafe() to write nullable values.",
            )
        }

        // Fields are written in the same order as the options list, and grant_type is included
        // even when it holds the default.
        writer.beginObject()
        writer.name("grant_type")
        stringAdapter.toJson(writer, value.grantType)
        writer.name("client_id")
        stringAdapter.toJson(writer, value.clientId)
        writer.name("redirect_uri")
        stringAdapter.toJson(writer, value.redirectUri)
        writer.name("state")
        stringAdapter.toJson(writer, value.state)
        writer.name("code_verifier")
        stringAdapter.toJson(writer, value.codeVerifier)
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("install_id")
        nullableStringAdapter.toJson(writer, value.installId)
        writer.endObject()
    }

    /**
     * The capacity 41 is the exact length of the text GeneratedJsonAdapter(AuthCodeCredentials).
     */
    override fun toString(): String = buildString(41) { append("GeneratedJsonAdapter(").append("AuthCodeCredentials").append(')') }
}
