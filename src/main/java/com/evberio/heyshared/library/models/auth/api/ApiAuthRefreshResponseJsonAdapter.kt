/*
 * Converts between a JSON object holding an access_token string and ApiAuthRefreshResponse. The
 * token is collected while the keys are scanned, and the instance is created only after endObject.
 */
package com.evberio.heyshared.library.models.auth.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiAuthRefreshResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiAuthRefreshResponse>() {

    private val options = JsonReader.Options.of("access_token")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "accessToken")

    override fun fromJson(reader: JsonReader): ApiAuthRefreshResponse? {
        var accessToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped, so {"access_token":"a","x":1} still yields a
            // response whose token is a.
            when (reader.selectName(options)) {
                0 -> { // "access_token"
                    accessToken = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("accessToken", "access_token", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The return type is nullable, but this either returns an instance or throws. An explicit
        // JSON null fails above, and an absent key fails here.
        return ApiAuthRefreshResponse(
            accessToken ?: throw Util.missingProperty("accessToken", "access_token", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiAuthRefreshResponse?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("access_token")
        stringAdapter.toJson(writer, value.accessToken)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(ApiAuthRefreshResponse)"
}
