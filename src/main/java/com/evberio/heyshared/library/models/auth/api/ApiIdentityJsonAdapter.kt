/*
 * Converts ApiIdentity to and from JSON with Moshi, delegating the nested contact, lists and time
 * format to adapters from the same Moshi instance. fromJson reads each key into a nullable local
 * and uses a bit mask to note whether all_users, the one defaulted property, was seen. After the
 * object closes, it builds the identity through the plain constructor if all_users was present.
 * Otherwise it uses Kotlin's defaults constructor, found by reflection and cached. toJson writes
 * all thirteen keys in options order.
 */
package com.evberio.heyshared.library.models.auth.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

class ApiIdentityJsonAdapter(moshi: Moshi) : JsonAdapter<ApiIdentity>() {
    /**
     * Index order must match the when branches. all_users is key 4 and also constructor parameter
     * 4, and the flagBits bit follows the parameter position.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "avatar_url", "primary_contact", "all_users", "accounts", "icon_url", "first_week_day",
        "time_format", "time_zone", "time_zone_name", "time_zone_offset", "auto_time_zone")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val nullableApiContactAdapter: JsonAdapter<ApiContact?> =
        moshi.adapter(ApiContact::class.java, emptySet(), "primaryContact")

    /**
     * Types.newParameterizedType builds List<ApiUser> at runtime because a class literal cannot
     * carry the element type.
     */
    private val listOfApiUserAdapter: JsonAdapter<List<ApiUser>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ApiUser::class.java), emptySet(), "users")

    private val listOfApiAccountAdapter: JsonAdapter<List<ApiAccount>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ApiAccount::class.java), emptySet(), "accounts")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "iconUrl")

    /**
     * javaObjectType requests the boxed Integer adapter, so JSON null arrives as null instead of
     * failing as a primitive. first_week_day and time_zone_offset share this adapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "firstWeekDay")

    private val nullableApiTimeFormatAdapter: JsonAdapter<ApiTimeFormat?> =
        moshi.adapter(ApiTimeFormat::class.java, emptySet(), "timeFormat")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "autoTimeZone")

    @Volatile
    private var constructorRef: Constructor<ApiIdentity>? = null

    override fun fromJson(reader: JsonReader): ApiIdentity {
        var id: Long? = null
        var name: String? = null
        var avatarUrl: String? = null
        var primaryContact: ApiContact? = null
        var users: List<ApiUser>? = null
        var accounts: List<ApiAccount>? = null

        var iconUrl: String? = null
        var firstWeekDayInt: Int? = null
        var timeFormat: ApiTimeFormat? = null
        var timeZone: String? = null
        var timeZoneName: String? = null
        var timeZoneOffset: Int? = null
        var autoTimeZone: Boolean? = null

        // All bits start set, and only bit 4 is ever cleared. The value ends as -1 when all_users
        // is absent, or -17 when it is present (-1 with 16 cleared).
        var flagBits = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    name = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                2 -> {
                    avatarUrl = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatarUrl", "avatar_url", reader)
                }
                // No bit is tracked for primary_contact or the nullable fields after accounts,
                // since they have no default; absent and null both give null.
                3 -> primaryContact = this.nullableApiContactAdapter.fromJson(reader)
                4 -> {
                    // A present but null all_users fails here instead of falling back to the
                    // empty-list default.
                    users = this.listOfApiUserAdapter.fromJson(reader) ?: throw Util.unexpectedNull("users", "all_users", reader)
                    // Clear the bit of the defaulted "users" parameter: it was present
                    flagBits = flagBits and (1 shl 4).inv()
                }
                5 -> {
                    accounts = this.listOfApiAccountAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accounts", "accounts", reader)
                }
                6 -> iconUrl = this.nullableStringAdapter.fromJson(reader)
                7 -> firstWeekDayInt = this.nullableIntAdapter.fromJson(reader)
                8 -> timeFormat = this.nullableApiTimeFormatAdapter.fromJson(reader)
                9 -> timeZone = this.nullableStringAdapter.fromJson(reader)
                10 -> timeZoneName = this.nullableStringAdapter.fromJson(reader)
                11 -> timeZoneOffset = this.nullableIntAdapter.fromJson(reader)
                12 -> autoTimeZone = this.nullableBooleanAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // -17 means all_users was read, and a null there would have thrown, so users is non-null
        // and the cast holds. Missing required fields still fail inside the constructor call.
        if (flagBits == -17) {
            return ApiIdentity(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                avatarUrl = avatarUrl ?: throw Util.missingProperty("avatarUrl", "avatar_url", reader),
                primaryContact = primaryContact,
                users = users as List<ApiUser>,
                accounts = accounts ?: throw Util.missingProperty("accounts", "accounts", reader),

                iconUrl = iconUrl,
                firstWeekDay = firstWeekDayInt,
                timeFormat = timeFormat,
                timeZone = timeZone,
                timeZoneName = timeZoneName,
                timeZoneOffset = timeZoneOffset,
                autoTimeZone = autoTimeZone
            )
        }
        // A defaulted parameter was absent: use the synthetic defaults constructor with the mask
        var localConstructor: Constructor<ApiIdentity>? = this.constructorRef
        if (localConstructor == null) {
            // Parameters mirror ApiIdentity's constructor in order, followed by an int mask and
            // the marker type. id uses primitive long, while nullable Int and Boolean use their
            // boxed types.
            localConstructor = ApiIdentity::class.java.getDeclaredConstructor(java.lang.Long.TYPE,
                String::class.java, String::class.java, ApiContact::class.java, List::class.java, List::class.java,
                String::class.java, Int::class.javaObjectType, ApiTimeFormat::class.java, String::class.java, String::class.java,
                Int::class.javaObjectType, Boolean::class.javaObjectType, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = localConstructor
        }

        // users is null here, and the set bit 4 in flagBits tells this constructor to substitute
        // emptyList(). The trailing null fills the marker slot.
        return localConstructor!!.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            name ?: throw Util.missingProperty("name", "name", reader),
            avatarUrl ?: throw Util.missingProperty("avatarUrl", "avatar_url", reader),
            primaryContact,
            users,
            accounts ?: throw Util.missingProperty("accounts", "accounts", reader),
            iconUrl,
            firstWeekDayInt,
            timeFormat,
            timeZone,
            timeZoneName,
            timeZoneOffset,
            autoTimeZone,
            flagBits,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiIdentity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.longAdapter.toJson(writer, value.id)

        writer.name("name")
        this.stringAdapter.toJson(writer, value.name)

        writer.name("avatar_url")
        this.stringAdapter.toJson(writer, value.avatarUrl)

        writer.name("primary_contact")
        this.nullableApiContactAdapter.toJson(writer, value.primaryContact)

        // all_users is written even when the list is empty, so output read back by fromJson takes
        // the -17 path.
        writer.name("all_users")
        this.listOfApiUserAdapter.toJson(writer, value.users)

        writer.name("accounts")
        this.listOfApiAccountAdapter.toJson(writer, value.accounts)

        writer.name("icon_url")
        this.nullableStringAdapter.toJson(writer, value.iconUrl)

        writer.name("first_week_day")
        this.nullableIntAdapter.toJson(writer, value.firstWeekDay)

        writer.name("time_format")
        this.nullableApiTimeFormatAdapter.toJson(writer, value.timeFormat)

        writer.name("time_zone")
        this.nullableStringAdapter.toJson(writer, value.timeZone)

        writer.name("time_zone_name")
        this.nullableStringAdapter.toJson(writer, value.timeZoneName)

        writer.name("time_zone_offset")
        this.nullableIntAdapter.toJson(writer, value.timeZoneOffset)

        writer.name("auto_time_zone")
        this.nullableBooleanAdapter.toJson(writer, value.autoTimeZone)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ApiIdentity)"
    }
}
