/*
 * Converts AuthTwoFactorResponse to and from JSON with Moshi. fromJson walks the object once,
 * matching each key to its index in the options table and storing the decoded value in a nullable
 * local. It builds the response only after endObject. toJson writes all eight keys in a fixed
 * order. The String and List<String> adapters are fetched from the Moshi instance once, at
 * construction, and are reused for every call.
 */
package com.evberio.heyshared.library.models.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AuthTwoFactorResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AuthTwoFactorResponse>() {
    /**
     * The order here must match the when branches in fromJson: selectName returns 0 for "error"
     * through 7 for "uri", and -1 for any key not listed.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("error",
        "error_description", "sgid", "default_scheme", "default_scheme_human_name",
        "recovery_scheme", "schemes", "uri")

    /**
     * One String adapter serves all seven string properties, not only error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "error")

    /**
     * Built as a parameterized List<String> type so the element type is kept. An explicit JSON
     * null for schemes is rejected in fromJson, not mapped to the empty default.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
        "schemes")

    override fun toString(): String {
        return "GeneratedJsonAdapter(AuthTwoFactorResponse)"
    }

    /**
     * Expects the reader to be at the start of an object. A repeated key overwrites the earlier
     * value. A key present with null throws unexpectedNull at once. A key that never appears
     * throws missingProperty after the loop, except schemes, which becomes an empty list. Example:
     * {"error":"x"} alone fails on errorDescription, the first required argument checked that is
     * still null.
     */
    override fun fromJson(reader: JsonReader): AuthTwoFactorResponse {
        var error: String? = null
        var errorDescription: String? = null
        var sgid: String? = null
        var defaultScheme: String? = null
        var defaultSchemeHumanName: String? = null
        var recoveryScheme: String? = null
        var schemes: List<String>? = null
        var uri: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    error = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("error",
                            "error", reader)
                1 ->
                    errorDescription = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("errorDescription", "error_description",
                            reader)
                2 ->
                    sgid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sgid",
                            "sgid", reader)
                3 ->
                    defaultScheme = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("defaultScheme", "default_scheme", reader)
                4 ->
                    defaultSchemeHumanName = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("defaultSchemeHumanName",
                            "default_scheme_human_name", reader)
                5 ->
                    recoveryScheme = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("recoveryScheme", "recovery_scheme", reader)
                6 ->
                    schemes = listOfStringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("schemes", "schemes", reader)
                7 ->
                    uri = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uri", "uri",
                            reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value keeps the reader aligned for the next
                    // hasNext check, even when the value is a nested object or array.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, so a caller reading a larger document continues just past
        // this object.
        reader.endObject()
        return AuthTwoFactorResponse(
            error = error ?: throw Util.missingProperty("error", "error", reader),
            errorDescription = errorDescription ?:
                    throw Util.missingProperty("errorDescription", "error_description", reader),
            sgid = sgid ?: throw Util.missingProperty("sgid", "sgid", reader),
            defaultScheme = defaultScheme ?:
                    throw Util.missingProperty("defaultScheme", "default_scheme", reader),
            defaultSchemeHumanName = defaultSchemeHumanName ?:
                    throw Util.missingProperty("defaultSchemeHumanName",
                    "default_scheme_human_name", reader),
            recoveryScheme = recoveryScheme ?:
                    throw Util.missingProperty("recoveryScheme", "recovery_scheme", reader),
            schemes = schemes ?: listOf(),
            uri = uri ?: throw Util.missingProperty("uri", "uri", reader)
        )
    }

    /**
     * A null value is refused rather than written as JSON null; wrapping with nullSafe() is the
     * way to accept null.
     */
    override fun toJson(writer: JsonWriter, value: AuthTwoFactorResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, so an empty schemes list appears as [] rather than being left
        // out.
        writer.beginObject()
        writer.name("error")
        stringAdapter.toJson(writer, value.error)
        writer.name("error_description")
        stringAdapter.toJson(writer, value.errorDescription)
        writer.name("sgid")
        stringAdapter.toJson(writer, value.sgid)
        writer.name("default_scheme")
        stringAdapter.toJson(writer, value.defaultScheme)
        writer.name("default_scheme_human_name")
        stringAdapter.toJson(writer, value.defaultSchemeHumanName)
        writer.name("recovery_scheme")
        stringAdapter.toJson(writer, value.recoveryScheme)
        writer.name("schemes")
        listOfStringAdapter.toJson(writer, value.schemes)
        writer.name("uri")
        stringAdapter.toJson(writer, value.uri)
        writer.endObject()
    }
}
