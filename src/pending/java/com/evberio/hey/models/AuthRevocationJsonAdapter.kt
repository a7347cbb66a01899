/*
 * Converts AuthRevocation values to and from a JSON object with two required string members,
 * client_id and token, using one String adapter taken from the given Moshi instance. Reading fills
 * two locals by key and builds the object only after the closing brace, once both are known to be
 * present. Writing emits both keys in a fixed order.
 */
package com.evberio.hey.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class AuthRevocationJsonAdapter(moshi: Moshi) : JsonAdapter<AuthRevocation>() {

    /**
     * selectName returns the index in this list, so 0 means client_id and 1 means token.
     * Reordering the list must be matched in the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "client_id",
        "token"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "clientId"
    )

    override fun fromJson(reader: JsonReader): AuthRevocation {
        var clientId: String? = null
        var token: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null fails here at once instead of at the missing-property check. A
                // repeated key overwrites the earlier value.
                0 -> clientId = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "clientId",
                    "client_id",
                    reader
                )
                1 -> token = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "token",
                    "token",
                    reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key raises a JsonDataException that carries both the Kotlin name and the JSON
        // name, for example clientId and client_id.
        return AuthRevocation(
            clientId = clientId ?: throw missingProperty("clientId", "client_id", reader),
            token = token ?: throw missingProperty("token", "token", reader)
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

    /**
     * The capacity 36 is 21 characters of prefix, 14 for the type name and one for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(")
        append("AuthRevocation")
        append(')')
    }
}
