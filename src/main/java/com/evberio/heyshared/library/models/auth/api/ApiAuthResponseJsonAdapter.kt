/*
 * Maps a JSON object holding access_token and refresh_token to ApiAuthResponse and back. fromJson
 * gathers both tokens, in any order, into local slots and builds the response after the object
 * closes. toJson rejects a null value and always writes access_token before refresh_token.
 */
package com.evberio.heyshared.library.models.auth.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiAuthResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiAuthResponse>() {

    private val options = JsonReader.Options.of("access_token", "refresh_token")
    /**
     * One String delegate reads and writes both tokens.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "accessToken")

    override fun fromJson(reader: JsonReader): ApiAuthResponse? {
        var accessToken: String? = null
        var refreshToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The index, 0 or 1, follows the order in options. A token given as JSON null throws
            // at once instead of waiting for the missing-property check.
            when (reader.selectName(options)) {
                0 -> { // "access_token"
                    accessToken = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("accessToken", "access_token", reader)
                }
                1 -> { // "refresh_token"
                    refreshToken = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("refreshToken", "refresh_token", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both tokens are required, so {"access_token":"a"} alone reaches here with refreshToken
        // still null and throws for refresh_token.
        return ApiAuthResponse(
            accessToken ?: throw Util.missingProperty("accessToken", "access_token", reader),
            refreshToken ?: throw Util.missingProperty("refreshToken", "refresh_token", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiAuthResponse?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("access_token")
        stringAdapter.toJson(writer, value.accessToken)
        writer.name("refresh_token")
        stringAdapter.toJson(writer, value.refreshToken)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(ApiAuthResponse)"
}
