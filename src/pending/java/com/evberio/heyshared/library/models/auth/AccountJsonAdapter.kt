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
     * The when in fromJson numbers these names by position, id as 0 through trial as 5, so this
     * list and those branches must change together.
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
     * Unlike stringAdapter, a null read here is stored as is, which is how domain and status stay
     * null.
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
     * A JSON null for a required property throws while reading; an absent key throws only when the
     * Account is built.
     */
    override fun fromJson(reader: JsonReader): Account {
        var id: Long? = null
        var name: String? = null
        var purpose: String? = null
        var domain: String? = null
        var status: String? = null
        // Every property starts as null so that a key missing from the JSON can be detected after
        // the loop.
        var trial: Boolean? = null

        reader.n()
        while (reader.B()) {
            when (reader.R(options)) {
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.m("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.m("name", "name", reader)
                2 ->
                    purpose =
                        stringAdapter.fromJson(reader) ?: throw Util
                            .m("purpose", "purpose", reader)
                3 -> {
                    domain = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    status = nullableStringAdapter.fromJson(reader)
                }
                5 ->
                    trial =
                        booleanAdapter.fromJson(reader) ?: throw Util
                            .m("trial", "trial", reader)
                -1 -> {
                    // Names outside options land here and are passed over, so unknown keys do not
                    // fail parsing.
                    reader.a0()
                    reader.i0()
                }
            }
        }

        reader.w()

        // Required properties still null here were absent from the JSON; domain and status may
        // stay null.
        return Account(
            id = id ?: throw Util.g("id", "id", reader),
            name = name ?: throw Util.g("name", "name", reader),
            purpose = purpose ?: throw Util.g("purpose", "purpose", reader),
            domain = domain,
            status = status,
            trial = trial ?: throw Util.g("trial", "trial", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: Account?,
    ) {
        // This adapter refuses null, so a null Account can only be written through nullSafe().
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in " +
                    ".nullSafe() to write nullable values.",
            )
        }

        // Keys are written in the same order as options.
        writer.n()
        writer.A("id")
        longAdapter.toJson(writer, value.id)
        writer.A("name")
        stringAdapter.toJson(writer, value.name)
        writer.A("purpose")
        stringAdapter.toJson(writer, value.purpose)
        writer.A("domain")
        nullableStringAdapter.toJson(writer, value.domain)
        writer.A("status")
        nullableStringAdapter.toJson(writer, value.status)
        writer.A("trial")
        booleanAdapter.toJson(writer, value.trial)
        writer.t()
    }

    /**
     * 29 is the exact length of the result: 21 characters of prefix, 7 for Account, 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(29) { append("GeneratedJsonAdapter(").append("Account").append(')') }
}
