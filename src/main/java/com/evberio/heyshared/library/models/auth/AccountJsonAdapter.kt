/*
 * Converts Account objects to and from JSON objects for Moshi. Reading matches each field name
 * against a fixed list of options and stores the value in a local nullable holder. Once the object
 * closes, it builds the Account, throwing if a required field was absent or held null. Writing
 * emits the six fields in a fixed order. The per-type adapters are taken from the Moshi instance
 * once, when the adapter is constructed.
 */
package com.evberio.heyshared.library.models.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AccountJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Account>() {
    /**
     * The position of each name is the index that selectName returns, and the cases in fromJson
     * depend on it, so reordering or inserting a name must be matched there.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "name",
            "purpose",
            "domain",
            "status",
            "trial",
        )

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(
            Long::class.javaPrimitiveType!!,
            emptySet(),
            "id",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "name",
        )

    /**
     * Uses the same String type as stringAdapter, but its result stays nullable, so a JSON null
     * for domain or status is kept rather than turned into an error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "domain",
        )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType!!,
            emptySet(),
            "trial",
        )

    /**
     * A field repeated in the JSON overwrites the earlier value, because each case only reassigns
     * its holder.
     */
    override fun fromJson(reader: JsonReader): Account {
        var id: Long? = null
        var name: String? = null
        var purpose: String? = null
        var domain: String? = null
        var status: String? = null
        var trial: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for a required field fails here with unexpectedNull, while an
                // absent field fails later with missingProperty.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 ->
                    purpose =
                        stringAdapter.fromJson(reader) ?: throw Util
                            .unexpectedNull("purpose", "purpose", reader)
                3 -> {
                    domain = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    status = nullableStringAdapter.fromJson(reader)
                }
                5 ->
                    trial =
                        booleanAdapter.fromJson(reader) ?: throw Util
                            .unexpectedNull("trial", "trial", reader)
                -1 -> {
                    // Names not in options are skipped together with their values, so extra JSON
                    // fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Required values are checked only after the whole object is read; for example, JSON
        // holding only id and name fails on the missing purpose.
        return Account(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            purpose = purpose ?: throw Util.missingProperty("purpose", "purpose", reader),
            domain = domain,
            status = status,
            trial = trial ?: throw Util.missingProperty("trial", "trial", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: Account?,
    ) {
        // Null input is rejected with an explicit exception, so a caller that must write null
        // needs the nullSafe wrapper.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in " +
                    ".nullSafe() to write nullable values.",
            )
        }

        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("purpose")
        stringAdapter.toJson(writer, value.purpose)
        writer.name("domain")
        nullableStringAdapter.toJson(writer, value.domain)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value.status)
        writer.name("trial")
        booleanAdapter.toJson(writer, value.trial)
        writer.endObject()
    }

    /**
     * The capacity 29 is the exact length of the text GeneratedJsonAdapter(Account).
     */
    override fun toString(): String = buildString(29) { append("GeneratedJsonAdapter(").append("Account").append(')') }
}
