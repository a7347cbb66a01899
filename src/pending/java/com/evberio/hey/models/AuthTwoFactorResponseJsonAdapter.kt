/*
 * Converts AuthTwoFactorResponse to and from JSON with eight members. Seven are required strings:
 * error, error_description, sgid, default_scheme, default_scheme_human_name, recovery_scheme and
 * uri. The eighth is a list of strings under schemes. schemes is the only member with a
 * constructor default, so reading tracks it in bit 6 of a mask. The object then comes either from
 * the public constructor or from a cached synthetic constructor that applies the default. Writing
 * emits all eight keys in declaration order.
 */
package com.evberio.hey.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class AuthTwoFactorResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AuthTwoFactorResponse>() {

    /**
     * Caches the synthetic constructor after its first reflective lookup, so later reads that lack
     * schemes skip getDeclaredConstructor.
     */
    @Volatile
    private var constructorRef: Constructor<AuthTwoFactorResponse>? = null

    /**
     * selectName returns indexes 0 to 7 in this order. schemes sits at index 6, matching its
     * constructor position, so its mask bit is also 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "error",
        "error_description",
        "sgid",
        "default_scheme",
        "default_scheme_human_name",
        "recovery_scheme",
        "schemes",
        "uri"
    )
    /**
     * One String adapter is shared by all seven string members.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "error"
    )

    /**
     * The adapter is requested through a parameterized type, because a plain class literal cannot
     * carry the String element type of the list.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(
            MutableList::class.java,
            String::class.java
        ),
        emptySet(),
        "schemes"
    )

    override fun fromJson(reader: JsonReader): AuthTwoFactorResponse {
        var error: String? = null
        var errorDescription: String? = null
        var sgid: String? = null
        var defaultScheme: String? = null
        var defaultSchemeHumanName: String? = null
        var recoveryScheme: String? = null
        var schemes: List<String>? = null
        var uri: String? = null
        // Bits cleared for parameters with defaults that were present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null in any of the string members fails immediately with that member's
                // Kotlin and JSON names.
                0 -> error = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "error",
                    "error",
                    reader
                )
                1 -> errorDescription = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "errorDescription",
                    "error_description",
                    reader
                )
                2 -> sgid = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "sgid",
                    "sgid",
                    reader
                )
                3 -> defaultScheme = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "defaultScheme",
                    "default_scheme",
                    reader
                )
                4 -> defaultSchemeHumanName = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "defaultSchemeHumanName",
                    "default_scheme_human_name",
                    reader
                )
                5 -> recoveryScheme = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "recoveryScheme",
                    "recovery_scheme",
                    reader
                )
                6 -> {
                    // A null array is rejected, but an empty array is accepted and still clears
                    // bit 6.
                    schemes = listOfStringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "schemes",
                        "schemes",
                        reader
                    )
                    // (1 shl 6).inv() is -65, and -1 and -65 gives -65.
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> uri = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "uri",
                    "uri",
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
        // The mask equals -65 only after schemes was assigned a non-null list, so the unchecked
        // cast to List<String> holds.
        if (mask0 == (1 shl 6).inv()) {
            return AuthTwoFactorResponse(
                error = error ?: throw missingProperty("error", "error", reader),
                errorDescription = errorDescription ?: throw missingProperty("errorDescription", "error_description", reader),
                sgid = sgid ?: throw missingProperty("sgid", "sgid", reader),
                defaultScheme = defaultScheme ?: throw missingProperty("defaultScheme", "default_scheme", reader),
                defaultSchemeHumanName = defaultSchemeHumanName ?: throw missingProperty("defaultSchemeHumanName", "default_scheme_human_name", reader),
                recoveryScheme = recoveryScheme ?: throw missingProperty("recoveryScheme", "recovery_scheme", reader),
                schemes = schemes as List<String>,
                uri = uri ?: throw missingProperty("uri", "uri", reader)
            )
        } else {
            // Missing values fall back to the defaults through the synthetic constructor.
            val localConstructor: Constructor<AuthTwoFactorResponse> = this.constructorRef
                ?: AuthTwoFactorResponse::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The ten arguments match the parameter list above: eight values in order, the mask,
            // and a null marker. Bit 6 is still set in the mask, so the class applies its schemes
            // default over the null passed here. A missing required string makes missingProperty
            // throw before newInstance runs, but the constructor has already been cached by then.
            return localConstructor.newInstance(
                error ?: throw missingProperty("error", "error", reader),
                errorDescription ?: throw missingProperty("errorDescription", "error_description", reader),
                sgid ?: throw missingProperty("sgid", "sgid", reader),
                defaultScheme ?: throw missingProperty("defaultScheme", "default_scheme", reader),
                defaultSchemeHumanName ?: throw missingProperty("defaultSchemeHumanName", "default_scheme_human_name", reader),
                recoveryScheme ?: throw missingProperty("recoveryScheme", "recovery_scheme", reader),
                schemes,
                uri ?: throw missingProperty("uri", "uri", reader),
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Writes every member unconditionally, since none is nullable, so the output always contains
     * all eight keys.
     */
    override fun toJson(writer: JsonWriter, value: AuthTwoFactorResponse?) {
        if (value == null) {
            // Nullable values must go through the nullSafe wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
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
        // The list is written through the same adapter that reads it, so it appears as a JSON
        // array.
        listOfStringAdapter.toJson(writer, value.schemes)
        writer.name("uri")
        stringAdapter.toJson(writer, value.uri)
        writer.endObject()
    }

    /**
     * The capacity 43 is 21 characters of prefix, 21 for the type name and one for the
     * parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(")
        append("AuthTwoFactorResponse")
        append(')')
    }
}
