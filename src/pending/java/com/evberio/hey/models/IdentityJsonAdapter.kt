/*
 * Converts Identity to and from JSON objects with keys id, name, avatar_url, all_users, accounts
 * and icon_url, decoding each value with a delegate adapter taken from Moshi at construction.
 * fromJson records in a bit mask whether the users list, which has a default, was seen. If it was,
 * Identity is built with its ordinary constructor. Otherwise it is built through a reflective
 * constructor cached in constructorRef, so that Identity supplies its own default. toJson writes
 * the six keys back in a fixed order.
 */
package com.evberio.hey.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IdentityJsonAdapter(moshi: Moshi) : JsonAdapter<Identity>() {
    /**
     * selectName returns a key's index in this list, and the when branches in fromJson are
     * numbered to match, so reordering keys means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name",
            "avatar_url", "all_users", "accounts", "icon_url")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
            emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "name")

    private val listOfUserAdapter: JsonAdapter<List<User>> =
            moshi.adapter<List<User>>(Types.newParameterizedType(List::class.java, User::class.java),
            emptySet(), "users")

    private val listOfAccountAdapter: JsonAdapter<List<Account>> =
            moshi.adapter<List<Account>>(Types.newParameterizedType(List::class.java,
            Account::class.java), emptySet(), "accounts")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "iconUrl")

    @Volatile
    private var constructorRef: Constructor<Identity>? = null

    override fun fromJson(reader: JsonReader): Identity = reader.run {
        var id: Long? = null
        var name: String? = null
        var avatarUrl: String? = null
        var users: List<User>? = null
        var accounts: List<Account>? = null
        var iconUrl: String? = null
        // Bit i set means constructor parameter i takes its default; only bit 3, for users, is
        // ever cleared.
        var mask0 = -1
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                // An explicit JSON null for a required key fails at once, while a repeated key
                // simply overwrites the earlier value.
                0 -> id = longAdapter.fromJson(this) ?: throw Util.unexpectedNull("id", "id", this)
                1 -> name = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("name", "name", this)
                2 -> avatarUrl = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("avatarUrl", "avatar_url", this)
                3 -> {
                    users = listOfUserAdapter.fromJson(this) ?: throw Util.unexpectedNull("users", "all_users", this)
                    // -1 and 0xFFFFFFF7 gives 0xFFFFFFF7, which is -9 and is the value compared
                    // after the loop.
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                4 -> accounts = listOfAccountAdapter.fromJson(this) ?: throw Util.unexpectedNull("accounts", "accounts", this)
                5 -> {
                    // No mask bit here, so an absent key and a JSON null both leave iconUrl null.
                    iconUrl = nullableStringAdapter.fromJson(this)
                }
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // Equality means all_users was read and was non-null, which the unchecked cast of users
        // relies on; a missing id, name, avatar_url or accounts raises missingProperty in either
        // branch.
        return@run if (mask0 == 0xFFFFFFF7.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            Identity(
                    id = id ?: throw Util.missingProperty("id", "id", this),
                    name = name ?: throw Util.missingProperty("name", "name", this),
                    avatarUrl = avatarUrl ?: throw Util.missingProperty("avatarUrl", "avatar_url", this),
                    users = users as List<User>,
                    accounts = accounts ?: throw Util.missingProperty("accounts", "accounts", this),
                    iconUrl = iconUrl)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = this@IdentityJsonAdapter.constructorRef ?:
                Identity::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType, String::class.java, String::class.java,
                    List::class.java, List::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also{ this@IdentityJsonAdapter.constructorRef = it }
            // Arguments follow Identity's parameter order, then the mask and a null marker; with
            // bit 3 still set, the null users is ignored in favour of the default.
            localConstructor.newInstance(
                    id ?: throw Util.missingProperty("id", "id", this),
                    name ?: throw Util.missingProperty("name", "name", this),
                    avatarUrl ?: throw Util.missingProperty("avatarUrl", "avatar_url", this),
                    users,
                    accounts ?: throw Util.missingProperty("accounts", "accounts", this),
                    iconUrl,
                    mask0,
                    /* DefaultConstructorMarker */ null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Identity?) {
        // Null is rejected instead of being written as JSON null; nullable values go through the
        // nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("avatar_url")
        stringAdapter.toJson(writer, value.avatarUrl)
        writer.name("all_users")
        listOfUserAdapter.toJson(writer, value.users)
        writer.name("accounts")
        listOfAccountAdapter.toJson(writer, value.accounts)
        writer.name("icon_url")
        nullableStringAdapter.toJson(writer, value.iconUrl)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Identity)"
}
