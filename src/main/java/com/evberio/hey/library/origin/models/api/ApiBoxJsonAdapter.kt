/*
 * Converts ApiBox to and from JSON objects with Moshi's streaming reader and writer. The
 * constructor gets one delegate adapter per distinct field type from the given Moshi, and every
 * later call reuses them. fromJson reads the object's keys once, in any order, and keeps each
 * value in a local. It checks required fields only after the object closes. toJson writes all nine
 * keys in one fixed order.
 */
package com.evberio.hey.library.origin.models.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * The given Moshi must be able to build adapters for Long, String, ApiBoxUpdatesChannel and
 * ApiPosting, and all five delegates are fetched here once per instance.
 */
class ApiBoxJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiBox>() {
    /**
     * The when branches in fromJson depend on this order: selectName returns 0 for "id" up to 8
     * for "postings", and -1 for any other name. If this list is reordered without renumbering the
     * branches, values go to the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "kind",
            "name",
            "app_url",
            "url",
            "next_history_url",
            "updates_channels",
            "posting_changes_url",
            "postings",
        )

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter<Long>(
            Long::class.java,
            emptySet(),
            "id",
        )

    /**
     * One String adapter serves kind, name, app_url and url, even though it is requested under
     * kind.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(
            String::class.java,
            emptySet(),
            "kind",
        )

    /**
     * Shared by next_history_url and posting_changes_url, and its nullable type lets an explicit
     * JSON null through instead of failing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(
            String::class.java,
            emptySet(),
            "nextHistoryUrl",
        )

    /**
     * Types.newParameterizedType builds the List<ApiBoxUpdatesChannel> type at runtime, because a
     * Class object cannot carry the element type.
     */
    private val listOfApiBoxUpdatesChannelAdapter: JsonAdapter<List<ApiBoxUpdatesChannel>> =
        moshi.adapter<List<ApiBoxUpdatesChannel>>(
            Types.newParameterizedType(
                List::class.java,
                ApiBoxUpdatesChannel::class.java,
            ),
            emptySet(),
            "updatesChannels",
        )

    private val listOfApiPostingAdapter: JsonAdapter<List<ApiPosting>> =
        moshi.adapter<List<ApiPosting>>(
            Types.newParameterizedType(
                List::class.java,
                ApiPosting::class.java,
            ),
            emptySet(),
            "postings",
        )

    override fun toString(): String = "GeneratedJsonAdapter(ApiBox)"

    /**
     * A required field can fail in two ways. An explicit JSON null throws as soon as it is read,
     * and an absent key throws after the object closes. If a key appears twice, the later value
     * replaces the earlier one.
     */
    override fun fromJson(reader: JsonReader): ApiBox {
        // Null means "not seen yet", which lets the final checks detect absent keys.
        var id: Long? = null
        var kind: String? = null
        var name: String? = null
        var appUrl: String? = null
        var url: String? = null
        var nextHistoryUrl: String?? = null
        // The two lists start empty rather than null, so an object without updates_channels or
        // postings gives empty lists, as the data class defaults do. Only an explicit null for
        // them fails.
        var updatesChannels: List<ApiBoxUpdatesChannel>? = emptyList()
        var postingChangesUrl: String?? = null
        var postings: List<ApiPosting>? = emptyList()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    id = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "id",
                            "id",
                            reader,
                        )
                1 ->
                    kind = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "kind",
                            "kind",
                            reader,
                        )
                2 ->
                    name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "name",
                            "name",
                            reader,
                        )
                3 ->
                    appUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "appUrl",
                            "app_url",
                            reader,
                        )
                4 ->
                    url = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "url",
                            "url",
                            reader,
                        )
                // There is no null check here, so {"next_history_url": null} gives null, the same
                // as leaving the key out.
                5 ->
                    nextHistoryUrl = nullableStringAdapter.fromJson(reader)
                6 ->
                    updatesChannels =
                        listOfApiBoxUpdatesChannelAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "updatesChannels",
                                "updates_channels",
                                reader,
                            )
                7 ->
                    postingChangesUrl = nullableStringAdapter.fromJson(reader)
                8 ->
                    postings =
                        listOfApiPostingAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "postings",
                                "postings",
                                reader,
                            )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // This consumes both the name and the whole value, including any nested object
                    // or array, so the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        // The required-field checks come after this point, because a key may appear anywhere in
        // the object.
        reader.endObject()
        // Example: {"id":1,"kind":"k","name":"n","app_url":"a","url":"u"} gives both nullable URLs
        // as null and both lists empty. The same object without "url" throws a missing-property
        // error that names url.
        return ApiBox(
            id =
                id ?: throw Util.missingProperty(
                    "id",
                    "id",
                    reader,
                ),
            kind =
                kind
                    ?: throw Util.missingProperty(
                        "kind",
                        "kind",
                        reader,
                    ),
            name =
                name ?: throw Util.missingProperty(
                    "name",
                    "name",
                    reader,
                ),
            appUrl =
                appUrl
                    ?: throw Util.missingProperty(
                        "appUrl",
                        "app_url",
                        reader,
                    ),
            url =
                url ?: throw Util.missingProperty(
                    "url",
                    "url",
                    reader,
                ),
            nextHistoryUrl = nextHistoryUrl,
            updatesChannels =
                updatesChannels
                    ?: throw Util.missingProperty(
                        "updatesChannels",
                        "updates_channels",
                        reader,
                    ),
            postingChangesUrl = postingChangesUrl,
            postings =
                postings
                    ?: throw Util.missingProperty(
                        "postings",
                        "postings",
                        reader,
                    ),
        )
    }

    /**
     * Each value goes to the same delegate that reads it, so a box read by fromJson is written
     * back under the same JSON names.
     */
    override fun toJson(
        writer: JsonWriter,
        value: ApiBox?,
    ) {
        // The parameter is nullable only because JsonAdapter's signature allows it, and a null box
        // is refused here.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(
            writer,
            value.id,
        )
        writer.name("kind")
        stringAdapter.toJson(
            writer,
            value.kind,
        )
        writer.name("name")
        stringAdapter.toJson(
            writer,
            value.name,
        )
        writer.name("app_url")
        stringAdapter.toJson(
            writer,
            value.appUrl,
        )
        writer.name("url")
        stringAdapter.toJson(
            writer,
            value.url,
        )
        writer.name("next_history_url")
        nullableStringAdapter.toJson(
            writer,
            value.nextHistoryUrl,
        )
        writer.name("updates_channels")
        listOfApiBoxUpdatesChannelAdapter.toJson(
            writer,
            value.updatesChannels,
        )
        writer.name("posting_changes_url")
        nullableStringAdapter.toJson(
            writer,
            value.postingChangesUrl,
        )
        writer.name("postings")
        listOfApiPostingAdapter.toJson(
            writer,
            value.postings,
        )
        writer.endObject()
    }
}
