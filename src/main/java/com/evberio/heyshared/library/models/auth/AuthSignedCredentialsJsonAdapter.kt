/*
 * Reads and writes AuthSignedCredentials as JSON with Moshi. A non-null String adapter handles
 * client_id, sig and grant_type, and a nullable one handles install_id. fromJson collects fields
 * into local variables and records in mask0 whether grant_type appeared. If it did, the Kotlin
 * constructor is called directly. Otherwise a reflected constructor that takes the mask is used,
 * so grantType gets its declared default. That constructor is looked up once and kept in
 * constructorRef.
 */
package com.evberio.heyshared.library.models.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AuthSignedCredentialsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AuthSignedCredentials>() {
    @Volatile
    private var constructorRef: Constructor<AuthSignedCredentials>? = null

    private val options: JsonReader.Options = JsonReader.Options.of(
        "client_id",
        "sig",
        "grant_type",
        "install_id"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "clientId")

    /**
     * Unlike stringAdapter, this adapter accepts null results. install_id therefore stays null
     * whether it is absent or sent as JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "installId")

    override fun fromJson(reader: JsonReader): AuthSignedCredentials {
        var clientId: String? = null
        var sig: String? = null
        var grantType: String? = null
        var installId: String? = null
        // Bit 2 is cleared once grant_type has been read
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> clientId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientId",
                    "client_id", reader)
                1 -> sig = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sig", "sig",
                    reader)
                2 -> {
                    grantType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("grantType",
                        "grant_type", reader)
                    // Clears 0x4, the bit for grantType, which is the third constructor parameter
                    // (index 2). A bit left set tells the defaults constructor to use the declared
                    // default instead of the argument.
                    mask0 = mask0 and 0x4.inv()
                }
                // There is no null check here, so a JSON null leaves installId null, the same as a
                // missing key.
                3 -> installId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // mask0 starts at -1 (all bits set), so it equals 0x4.inv() only when grant_type was read.
        // For example, when grant_type is present mask0 is -5 and the direct call is taken.
        if (mask0 == 0x4.inv()) {
            // All defaulted parameters are present, call the constructor directly
            return AuthSignedCredentials(
                clientId = clientId ?: throw Util.missingProperty("clientId", "client_id", reader),
                sig = sig ?: throw Util.missingProperty("sig", "sig", reader),
                grantType = grantType as String,
                installId = installId
            )
        }
        // Use the synthetic defaults constructor so missing parameters take their default values
        val localConstructor: Constructor<AuthSignedCredentials> = this.constructorRef
            ?: AuthSignedCredentials::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Arguments follow the constructor's parameter order: the four fields, then mask0, then
        // null for the marker parameter. When grant_type was absent, mask0 is -1, bit 0x4 is set,
        // and "password" is used. The null grantType passed here is then ignored.
        return localConstructor.newInstance(
            clientId ?: throw Util.missingProperty("clientId", "client_id", reader),
            sig ?: throw Util.missingProperty("sig", "sig", reader),
            grantType,
            installId,
            mask0,
            null
        )
    }

    /**
     * Every field is written, including a null installId. Whether that null appears in the output
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: AuthSignedCredentials?) {
        if (value == null) {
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
        nullableStringAdapter.toJson(writer, value.installId)
        writer.endObject()
    }

    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("AuthSignedCredentials").append(')') }
}
