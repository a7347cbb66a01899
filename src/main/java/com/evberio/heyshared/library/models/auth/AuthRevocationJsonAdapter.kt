/*
 * Converts AuthRevocation to and from a JSON object with Moshi. One String adapter is shared by
 * both fields. Reading accepts the keys in any order, stores each in a local variable, skips
 * unknown keys, and builds the object only after the closing brace. Writing always emits
 * client_id, then token.
 */
package com.evberio.heyshared.library.models.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AuthRevocationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AuthRevocation>() {
    /**
     * The order here sets the numbers selectName returns: 0 for client_id, 1 for token, and -1 for
     * any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "client_id",
        "token"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "clientId")

    override fun fromJson(reader: JsonReader): AuthRevocation {
        var clientId: String? = null
        var token: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here at once, while a key that never appears is
                // caught only after the loop by missingProperty.
                0 -> clientId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientId",
                    "client_id", reader)
                1 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token",
                    reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key repeats, its last value wins, because each match overwrites the local variable.
        return AuthRevocation(
            clientId = clientId ?: throw Util.missingProperty("clientId", "client_id", reader),
            token = token ?: throw Util.missingProperty("token", "token", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AuthRevocation?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("client_id")
        stringAdapter.toJson(writer, value.clientId)
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("AuthRevocation").append(')') }
}
