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
     * Positions here are the when branch numbers in fromJson, grant_type as 0 through install_id
     * as 6, so keep both in step.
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
     * One String adapter serves all six non-null string properties.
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

    /**
     * A JSON null for a required string throws while reading; an absent key throws when the object
     * is built.
     */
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
        reader.n()
        while (reader.B()) {
            when (reader.R(options)) {
                0 -> {
                    grantType =
                        stringAdapter.fromJson(reader)
                            ?: throw Util
                                .m("grantType", "grant_type", reader)
                    // Clears bit 0, grantType's bit. Starting from -1 this gives 0xfffffffe, the
                    // value tested after the loop.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 ->
                    clientId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util
                                .m("clientId", "client_id", reader)
                2 ->
                    redirectUri =
                        stringAdapter.fromJson(reader)
                            ?: throw Util
                                .m("redirectUri", "redirect_uri", reader)
                3 ->
                    state =
                        stringAdapter.fromJson(reader)
                            ?: throw Util
                                .m("state", "state", reader)
                4 ->
                    codeVerifier =
                        stringAdapter.fromJson(reader)
                            ?: throw Util
                                .m("codeVerifier", "code_verifier", reader)
                5 ->
                    code =
                        stringAdapter.fromJson(reader)
                            ?: throw Util
                                .m("code", "code", reader)
                // A missing or null install_id leaves installId null without throwing.
                6 -> installId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Keys outside options are passed over rather than failing the parse.
                    reader.a0()
                    reader.i0()
                }
            }
        }

        reader.w()

        // mask0 equals 0xfffffffe only when grant_type was read as non-null, so the cast of
        // grantType to String cannot fail.
        return if (mask0 == 0xfffffffe.toInt()) {
            // All defaulted properties were present, so the primary constructor is enough
            AuthCodeCredentials(
                grantType = grantType as String,
                clientId = clientId ?: throw Util.g("clientId", "client_id", reader),
                redirectUri = redirectUri ?: throw Util.g("redirectUri", "redirect_uri", reader),
                state = state ?: throw Util.g("state", "state", reader),
                codeVerifier = codeVerifier ?: throw Util.g("codeVerifier", "code_verifier", reader),
                code = code ?: throw Util.g("code", "code", reader),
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
                            Util.c,
                        ).also { this.constructorRef = it }

            // Arguments must follow the getDeclaredConstructor parameter list: the seven
            // properties, the Int mask, then null for the last slot. grantType may be null here
            // because its bit is still set.
            localConstructor.newInstance(
                grantType,
                clientId ?: throw Util.g("clientId", "client_id", reader),
                redirectUri ?: throw Util.g("redirectUri", "redirect_uri", reader),
                state ?: throw Util.g("state", "state", reader),
                codeVerifier ?: throw Util.g("codeVerifier", "code_verifier", reader),
                code ?: throw Util.g("code", "code", reader),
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
        // This adapter refuses null, so null values can only be written through nullSafe().
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in " +
                    ".nullSafe() to write nullable values.",
            )
        }

        // Keys are written in the same order as options.
        writer.n()
        writer.A("grant_type")
        stringAdapter.toJson(writer, value.grantType)
        writer.A("client_id")
        stringAdapter.toJson(writer, value.clientId)
        writer.A("redirect_uri")
        stringAdapter.toJson(writer, value.redirectUri)
        writer.A("state")
        stringAdapter.toJson(writer, value.state)
        writer.A("code_verifier")
        stringAdapter.toJson(writer, value.codeVerifier)
        writer.A("code")
        stringAdapter.toJson(writer, value.code)
        writer.A("install_id")
        nullableStringAdapter.toJson(writer, value.installId)
        writer.t()
    }

    /**
     * 41 is the exact length of the result: 21 characters of prefix, 19 for AuthCodeCredentials, 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(41) { append("GeneratedJsonAdapter(").append("AuthCodeCredentials").append(')') }
}
