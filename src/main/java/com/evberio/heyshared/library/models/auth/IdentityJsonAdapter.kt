/*
 * Converts Identity to and from JSON with Moshi, giving each property to a child adapter fetched
 * once from the Moshi instance. fromJson matches keys by their position in options and keeps
 * values in locals. It uses mask to track which of the four defaulted properties (all_users,
 * first_week_day_prefs, time_format_prefs, time_zone_prefs) were read. When all four are present
 * it calls the normal constructor; otherwise it calls Kotlin's defaults constructor, cached in
 * constructorRef, so that absent properties take their declared defaults. toJson writes all ten
 * keys in a fixed order.
 */
package com.evberio.heyshared.library.models.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import java.time.DayOfWeek
import com.squareup.moshi.internal.Util

class IdentityJsonAdapter(moshi: Moshi) : JsonAdapter<Identity>() {
  /**
   * The index of each name here is the number selectName returns in fromJson, so this order must
   * match the when branches.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of("id", "name", "avatar_url", "primary_contact", "all_users", "accounts", "icon_url", "first_week_day_prefs", "time_format_prefs", "time_zone_prefs")

  /**
   * The last argument only names the property in error messages; stringAdapter is shared by name
   * and avatar_url.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

  private val nullableContactAdapter: JsonAdapter<Contact?> = moshi.adapter(Contact::class.java, emptySet(), "primaryContact")

  private val listOfUserAdapter: JsonAdapter<List<User>> = moshi.adapter(Types.newParameterizedType(List::class.java, User::class.java), emptySet(), "users")

  private val listOfAccountAdapter: JsonAdapter<List<Account>> = moshi.adapter(Types.newParameterizedType(List::class.java, Account::class.java), emptySet(), "accounts")

  /**
   * Nullable-typed, so a JSON null for icon_url is kept instead of rejected as it is for name.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "iconUrl")

  private val dayOfWeekAdapter: JsonAdapter<DayOfWeek> = moshi.adapter(DayOfWeek::class.java, emptySet(), "firstWeekDayPrefs")

  private val timeFormatAdapter: JsonAdapter<TimeFormat> = moshi.adapter(TimeFormat::class.java, emptySet(), "timeFormatPrefs")

  private val timeZonePrefsAdapter: JsonAdapter<TimeZonePrefs> = moshi.adapter(TimeZonePrefs::class.java, emptySet(), "timeZonePrefs")

  /**
   * Set on the first read that lacks a defaulted property; volatile so other threads see it, and a
   * race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Identity>? = null

  override fun fromJson(reader: JsonReader): Identity {
    var idValue: Long? = null
    var nameValue: String? = null
    var avatarValue: String? = null
    var primaryContactValue: Contact? = null
    var usersValue: List<User>? = null
    var accountsValue: List<Account>? = null
    var iconUrlValue: String? = null
    var dayOfWeekValue: DayOfWeek? = null
    var timeFormatValue: TimeFormat? = null
    var timeZonePrefsValue: TimeZonePrefs? = null
    // Starts with every bit set, meaning every parameter is marked as defaulted; bit n, for
    // constructor parameter n, is cleared only when that defaulted property is read.
    var mask = -1

    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key is read again and its later value replaces the earlier one.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped together with their values, so extra fields don't fail
          // parsing.
          reader.skipName()
          reader.skipValue()
        }

        0 -> {
          idValue = longAdapter.fromJson(reader)
          // An explicit JSON null fails here, while a key that never appears is only reported
          // after the object ends, by missingProperty.
          if (idValue == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }

        1 -> {
          nameValue = stringAdapter.fromJson(reader)
          if (nameValue == null) {
            throw Util.unexpectedNull("name", "name", reader)
          }
        }

        2 -> {
          avatarValue = stringAdapter.fromJson(reader)
          if (avatarValue == null) {
            throw Util.unexpectedNull("avatarUrl", "avatar_url", reader)
          }
        }

        3 -> primaryContactValue = nullableContactAdapter.fromJson(reader)

        4 -> {
          usersValue = listOfUserAdapter.fromJson(reader)
          if (usersValue == null) {
            throw Util.unexpectedNull("users", "all_users", reader)
          }
          // Clears bit 4 (0x10), since users is the fifth constructor parameter.
          mask = mask and 0x00000010.inv()
        }

        5 -> {
          accountsValue = listOfAccountAdapter.fromJson(reader)
          if (accountsValue == null) {
            throw Util.unexpectedNull("accounts", "accounts", reader)
          }
        }

        6 -> iconUrlValue = nullableStringAdapter.fromJson(reader)

        7 -> {
          dayOfWeekValue = dayOfWeekAdapter.fromJson(reader)
          if (dayOfWeekValue == null) {
            throw Util.unexpectedNull("firstWeekDayPrefs", "first_week_day_prefs", reader)
          }
          mask = mask and 0x00000080.inv()
        }

        8 -> {
          timeFormatValue = timeFormatAdapter.fromJson(reader)
          if (timeFormatValue == null) {
            throw Util.unexpectedNull("timeFormatPrefs", "time_format_prefs", reader)
          }
          mask = mask and 0x00000100.inv()
        }

        9 -> {
          timeZonePrefsValue = timeZonePrefsAdapter.fromJson(reader)
          if (timeZonePrefsValue == null) {
            throw Util.unexpectedNull("timeZonePrefs", "time_zone_prefs", reader)
          }
          mask = mask and 0x00000200.inv()
        }
      }
    }
    reader.endObject()

    // Every property with a default value was present
    if (mask == 0xfffffc6f.toInt()) {
      // 0xfffffc6f is -1 with bits 4, 7, 8 and 9 cleared, and the casts hold because each of those
      // four values was read and null-checked.
      return Identity(
        id = idValue ?: throw Util.missingProperty("id", "id", reader),
        name = nameValue ?: throw Util.missingProperty("name", "name", reader),
        avatarUrl = avatarValue ?: throw Util.missingProperty("avatarUrl", "avatar_url", reader),
        primaryContact = primaryContactValue,
        users = usersValue as List<User>,
        accounts = accountsValue ?: throw Util.missingProperty("accounts", "accounts", reader),
        iconUrl = iconUrlValue,
        firstWeekDayPrefs = dayOfWeekValue as DayOfWeek,
        timeFormatPrefs = timeFormatValue as TimeFormat,
        timeZonePrefs = timeZonePrefsValue as TimeZonePrefs,
      )
    } else {
      // Example: if only time_zone_prefs is absent, mask ends as 0xfffffe6f with bit 9 still set,
      // so this branch runs. The lookup lists ten property types, then the Int mask and the marker
      // parameter Kotlin adds to a defaults constructor; id uses primitive long because it is a
      // non-null Long.
      val primaryConstructor =
        constructorRef
          ?: Identity::class.java.getDeclaredConstructor(
            Long::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            Contact::class.java,
            List::class.java,
            List::class.java,
            String::class.java,
            DayOfWeek::class.java,
            TimeFormat::class.java,
            TimeZonePrefs::class.java,
            Integer.TYPE,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
          ).also { this.constructorRef = it }

      // Nulls passed for absent defaulted properties are ignored because their mask bits are set;
      // the final null fills the marker parameter.
      return primaryConstructor.newInstance(
        idValue ?: throw Util.missingProperty("id", "id", reader),
        nameValue ?: throw Util.missingProperty("name", "name", reader),
        avatarValue ?: throw Util.missingProperty("avatarUrl", "avatar_url", reader),
        primaryContactValue,
        usersValue,
        accountsValue ?: throw Util.missingProperty("accounts", "accounts", reader),
        iconUrlValue,
        dayOfWeekValue,
        timeFormatValue,
        timeZonePrefsValue,
        mask,
        null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Identity?) {
    // This adapter never writes a null Identity; callers needing that wrap it with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes every key with the same names as options, so output read back by fromJson takes the
    // all-present constructor path.
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("avatar_url")
    stringAdapter.toJson(writer, value.avatarUrl)
    writer.name("primary_contact")
    nullableContactAdapter.toJson(writer, value.primaryContact)
    writer.name("all_users")
    listOfUserAdapter.toJson(writer, value.users)
    writer.name("accounts")
    listOfAccountAdapter.toJson(writer, value.accounts)
    writer.name("icon_url")
    nullableStringAdapter.toJson(writer, value.iconUrl)
    writer.name("first_week_day_prefs")
    dayOfWeekAdapter.toJson(writer, value.firstWeekDayPrefs)
    writer.name("time_format_prefs")
    timeFormatAdapter.toJson(writer, value.timeFormatPrefs)
    writer.name("time_zone_prefs")
    timeZonePrefsAdapter.toJson(writer, value.timeZonePrefs)
    writer.endObject()
  }

  /**
   * Capacity 30 is exactly the length of the built text.
   */
  override fun toString(): String = buildString(30) {
    append("GeneratedJsonAdapter(").append("Identity").append(')')
  }
}
