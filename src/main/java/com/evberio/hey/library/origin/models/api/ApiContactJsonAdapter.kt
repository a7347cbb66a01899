/*
 * Converts ApiContact to and from JSON with Moshi. fromJson walks the object key by key and
 * matches each name against options by index. It reads each value with one of four shared adapters
 * into a nullable local, and after endObject it checks the required fields and picks a
 * constructor. The four parameters that have defaults record whether they appeared in a bit mask.
 * When all four appeared, the plain constructor is called; otherwise a cached reflective
 * constructor receives the mask, so Kotlin fills in the absent ones. toJson writes the same ten
 * keys in the same order, so its output reads back through fromJson.
 */
package com.evberio.hey.library.origin.models.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonAdapterUtil

class ApiContactJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiContact>() {
    /**
     * The position of each key in this list is its case number in fromJson's when. Reordering the
     * list means renumbering those cases and, for the last four keys, their mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "email_address",
        "avatar_url",
        "initials",
        "avatar_background_color",
        "postings",
        "app_edit_url",
        "contact_settings_description",
        "updated_at",
    )

    /**
     * The third argument only labels the lookup; the adapter is the plain Long adapter used for
     * id.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    /**
     * One String adapter serves all five required text fields, not only name. A JSON null comes
     * back as null and is rejected at each call site by the ?: throw.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * MutableList::class.java is java.util.List on the JVM, so this resolves the adapter for
     * List<ApiPosting>. Each element goes through whatever adapter Moshi holds for ApiPosting.
     */
    private val listOfApiPostingAdapter: JsonAdapter<List<ApiPosting>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                ApiPosting::class.java,
            ),
            emptySet(),
            "bundledPostings",
        )

    /**
     * Used for the three optional text fields, where a JSON null is kept as null instead of
     * raising an error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "editBundleSettingsUrl",
        )

    // Cached constructor that accepts the default-parameter mask
    @Volatile
    private var constructorRef: Constructor<ApiContact>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ApiContact)"

    /**
     * Expects the reader at the start of an object and leaves it just past the closing brace.
     * Required fields fail in one of two ways: an explicit null fails as soon as it is read, and
     * an absent key fails after endObject.
     */
    override fun fromJson(reader: JsonReader): ApiContact {
        reader.beginObject()
        // Each bit cleared marks a defaulted parameter that was present in the JSON
        var mask0 = -1
        // Every local starts as null, so after the loop a null means the key never appeared or,
        // for the optional strings, was null in the JSON.
        var id: Long? = null
        var name: String? = null
        var emailAddress: String? = null
        var avatarUrl: String? = null
        var initials: String? = null
        var avatarBackgroundHexColor: String? = null
        var bundledPostings: List<ApiPosting>? = null
        var editBundleSettingsUrl: String? = null
        var bundleSettingsDescription: String? = null
        var updatedAt: String? = null
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for a key that is not listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unmatched name unread, so both the name and its value
                    // are skipped, including nested objects or arrays.
                    reader.skipName()
                    reader.skipValue()
                }

                // A repeated key simply overwrites the earlier value. unexpectedNull names both
                // the Kotlin property and the JSON key.
                0 ->
                    id =
                        longAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull(
                            "id",
                            "id",
                            reader,
                        )

                1 ->
                    name =
                        stringAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull(
                            "name",
                            "name",
                            reader,
                        )

                2 ->
                    emailAddress =
                        stringAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull(
                            "emailAddress",
                            "email_address",
                            reader,
                        )

                3 ->
                    avatarUrl =
                        stringAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull(
                            "avatarUrl",
                            "avatar_url",
                            reader,
                        )

                4 ->
                    initials =
                        stringAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull(
                            "initials",
                            "initials",
                            reader,
                        )

                5 ->
                    avatarBackgroundHexColor =
                        stringAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull(
                            "avatarBackgroundHexColor",
                            "avatar_background_color",
                            reader,
                        )

                6 -> {
                    bundledPostings =
                        listOfApiPostingAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull(
                            "bundledPostings",
                            "postings",
                            reader,
                        )
                    // Clears bit 6 (0x40), the position of bundledPostings among the constructor
                    // parameters. The value is non-null here because a null has already thrown.
                    mask0 = mask0 and 0xffffffbf.toInt()
                }

                7 -> {
                    editBundleSettingsUrl = nullableStringAdapter.fromJson(reader)
                    // Clears bit 7 (0x80). An explicit JSON null still clears the bit, so null is
                    // passed instead of the parameter's default; only a missing key keeps the
                    // default.
                    mask0 = mask0 and 0xffffff7f.toInt()
                }

                8 -> {
                    bundleSettingsDescription = nullableStringAdapter.fromJson(reader)
                    // Clears bit 8 (0x100), the position of bundleSettingsDescription.
                    mask0 = mask0 and 0xfffffeff.toInt()
                }

                9 -> {
                    updatedAt = nullableStringAdapter.fromJson(reader)
                    // Clears bit 9 (0x200), the position of updatedAt.
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffc3f is -1 with bits 6 to 9 (0x3c0) cleared, so equality means postings,
        // app_edit_url, contact_settings_description and updated_at were all seen. Example: with
        // only postings and updated_at present the mask is 0xfffffdbf, which differs, so the else
        // branch runs.
        if (mask0 == 0xfffffc3f.toInt()) {
            // Every defaulted parameter was given, so the primary constructor can be used
            return ApiContact(
                id = id ?: throw JsonAdapterUtil.missingProperty("id", "id", reader),
                name = name ?: throw JsonAdapterUtil.missingProperty("name", "name", reader),
                emailAddress = emailAddress ?: throw JsonAdapterUtil.missingProperty("emailAddress", "email_address", reader),
                avatarUrl = avatarUrl ?: throw JsonAdapterUtil.missingProperty("avatarUrl", "avatar_url", reader),
                initials = initials ?: throw JsonAdapterUtil.missingProperty("initials", "initials", reader),
                avatarBackgroundHexColor =
                    avatarBackgroundHexColor
                        ?: throw JsonAdapterUtil.missingProperty(
                            "avatarBackgroundHexColor",
                            "avatar_background_color",
                            reader,
                        ),
                bundledPostings = bundledPostings as List<ApiPosting>,
                editBundleSettingsUrl = editBundleSettingsUrl,
                bundleSettingsDescription = bundleSettingsDescription,
                updatedAt = updatedAt,
            )
        } else {
            // The constructor that takes the ten values, the mask and a marker is looked up once
            // and cached in constructorRef. Two threads may both look it up before either stores
            // it; the later write just replaces the earlier one with the same constructor.
            val localConstructor: Constructor<ApiContact> =
                this.constructorRef
                    ?: ApiContact::class.java
                        .getDeclaredConstructor(
                            Long::class.javaPrimitiveType,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            List::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            JsonAdapterUtil.DEFAULT_CONSTRUCTOR_MARKER,
                        ).also { this.constructorRef = it }
            // Any parameter whose bit is still set gets its Kotlin default, so a null passed for a
            // missing bundledPostings is ignored. The trailing null fills the marker slot. In the
            // example above, bits 7 and 8 stay set, so both settings fields take their defaults.
            // An exception from the constructor itself arrives wrapped by reflection.
            return localConstructor.newInstance(
                id ?: throw JsonAdapterUtil.missingProperty("id", "id", reader),
                name ?: throw JsonAdapterUtil.missingProperty("name", "name", reader),
                emailAddress ?: throw JsonAdapterUtil.missingProperty("emailAddress", "email_address", reader),
                avatarUrl ?: throw JsonAdapterUtil.missingProperty("avatarUrl", "avatar_url", reader),
                initials ?: throw JsonAdapterUtil.missingProperty("initials", "initials", reader),
                avatarBackgroundHexColor
                    ?: throw JsonAdapterUtil.missingProperty(
                        "avatarBackgroundHexColor",
                        "avatar_background_color",
                        reader,
                    ),
                bundledPostings,
                editBundleSettingsUrl,
                bundleSettingsDescription,
                updatedAt,
                mask0,
                null,
            )
        }
    }

    /**
     * Writes the contact as one object using the same ten keys that fromJson reads.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: ApiContact?,
    ) {
        // A null value is refused; callers that need null handling must wrap the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("email_address")
        stringAdapter.toJson(writer, value_.emailAddress)
        writer.name("avatar_url")
        stringAdapter.toJson(writer, value_.avatarUrl)
        writer.name("initials")
        stringAdapter.toJson(writer, value_.initials)
        writer.name("avatar_background_color")
        stringAdapter.toJson(writer, value_.avatarBackgroundHexColor)
        writer.name("postings")
        listOfApiPostingAdapter.toJson(writer, value_.bundledPostings)
        writer.name("app_edit_url")
        // For a null optional field, the writer's serializeNulls setting decides whether null is
        // written or the key is dropped.
        nullableStringAdapter.toJson(writer, value_.editBundleSettingsUrl)
        writer.name("contact_settings_description")
        nullableStringAdapter.toJson(writer, value_.bundleSettingsDescription)
        writer.name("updated_at")
        nullableStringAdapter.toJson(writer, value_.updatedAt)
        writer.endObject()
    }
}
