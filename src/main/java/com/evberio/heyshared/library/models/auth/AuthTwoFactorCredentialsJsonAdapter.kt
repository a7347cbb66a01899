/*
 * Reads and writes AuthTwoFactorCredentials as JSON with Moshi. The five required strings share
 * one non-null adapter, and install_id uses a nullable one. fromJson gathers values in any key
 * order and skips unknown keys. Bit 0x2 of mask0 records whether grant_type was missing. After the
 * closing brace, the object is built either with the plain constructor or, when grant_type was
 * absent, with a reflected constructor. That constructor applies the declared default and is
 * cached in constructorRef.
 */
package com.evberio.heyshared.library.models.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AuthTwoFactorCredentialsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AuthTwoFactorCredentials>() {
    @Volatile
    private var constructorRef: Constructor<AuthTwoFactorCredentials>? = null

    /**
     * Indices 0 to 5 follow this list, and the when branches below depend on that order. Inserting
     * a key here shifts every later branch number.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "client_id",
        "grant_type",
        "scheme",
        "sgid",
        "code",
        "install_id"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "clientId")

    /**
     * A separate nullable adapter lets install_id accept JSON null without the unexpectedNull
     * error the other fields raise.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "installId")

    override fun fromJson(reader: JsonReader): AuthTwoFactorCredentials {
        // Bit 1 is cleared once grant_type has been read
        var mask0 = -1
        var clientId: String? = null
        var grantType: String? = null
        var scheme: String? = null
        var sgid: String? = null
        var code: String? = null
        var installId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For each required field, an explicit null throws here. A missing field throws
                // only after parsing, when the object is built.
                0 -> clientId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientId",
                    "client_id", reader)
                1 -> {
                    grantType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("grantType",
                        "grant_type", reader)
                    // Clears 0x2 because grantType is the second constructor parameter (index 1).
                    // This differs from AuthSignedCredentials, where it is the third parameter and
                    // uses 0x4.
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> scheme = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scheme",
                    "scheme", reader)
                3 -> sgid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sgid", "sgid",
                    reader)
                4 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
                    reader)
                // A null or absent install_id is allowed and simply leaves installId null.
                5 -> installId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The test passes only when grant_type was read. For example, mask0 goes from -1 to -3,
        // which equals 0x2.inv(). In that case every defaulted parameter has a value and no
        // reflection is needed.
        if (mask0 == 0x2.inv()) {
            // All defaulted parameters are present, call the constructor directly
            return AuthTwoFactorCredentials(
                clientId = clientId ?: throw Util.missingProperty("clientId", "client_id", reader),
                grantType = grantType as String,
                scheme = scheme ?: throw Util.missingProperty("scheme", "scheme", reader),
                sgid = sgid ?: throw Util.missingProperty("sgid", "sgid", reader),
                code = code ?: throw Util.missingProperty("code", "code", reader),
                installId = installId
            )
        }
        // Use the synthetic defaults constructor so missing parameters take their default values
        val localConstructor: Constructor<AuthTwoFactorCredentials> = this.constructorRef
            ?: AuthTwoFactorCredentials::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Arguments follow the constructor's parameter order: the six fields, then mask0, then
        // null for the marker. When grant_type was absent, mask0 stays -1, bit 0x2 is still set,
        // and the null grantType is replaced by the declared default.
        return localConstructor.newInstance(
            clientId ?: throw Util.missingProperty("clientId", "client_id", reader),
            grantType,
            scheme ?: throw Util.missingProperty("scheme", "scheme", reader),
            sgid ?: throw Util.missingProperty("sgid", "sgid", reader),
            code ?: throw Util.missingProperty("code", "code", reader),
            installId,
            mask0,
            null
        )
    }

    /**
     * Fields are written in declaration order, and grantType is always written, even when it came
     * from the default.
     */
    override fun toJson(writer: JsonWriter, value: AuthTwoFactorCredentials?) {
        if (value == null) {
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
        nullableStringAdapter.toJson(writer, value.installId)
        writer.endObject()
    }

    /**
     * The capacity of 46 matches the length of the produced text,
     * "GeneratedJsonAdapter(AuthTwoFactorCredentials)".
     */
    override fun toString(): String = buildString(46) {
            append("GeneratedJsonAdapter(").append("AuthTwoFactorCredentials").append(')') }
}
