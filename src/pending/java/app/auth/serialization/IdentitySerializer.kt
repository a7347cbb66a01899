/*
 * Converts Identity to and from a kotlinx.serialization structure of ten elements. Two of them
 * nest other objects: primary_contact goes through ContactSerializer and time_zone_prefs through
 * TimeZonePrefsSerializer. all_users, accounts, first_week_day_prefs and time_zone_prefs use
 * serializers looked up in Identity.serializers at the same index. Four optional elements are
 * dropped on encode when they equal their defaults and the format skips defaults. Decoding reads
 * elements in any order and records each in a bit mask passed to the constructor. Descriptor
 * indices, the Identity.serializers positions and the when branches must all stay aligned.
 */
package app.auth.serialization

import com.evberio.heyshared.library.models.auth.Contact
import com.evberio.heyshared.library.models.auth.Identity
import com.evberio.heyshared.library.models.auth.TimeFormat
import com.evberio.heyshared.library.models.auth.TimeZonePrefs
import com.evberio.heyshared.library.models.auth.User
import com.evberio.heyshared.library.models.auth.UserAccount
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import java.time.DayOfWeek

/**
 * The casts on Identity.serializers entries cannot be checked by the compiler. A mismatch between
 * that table and the indices used here is not caught at compile time.
 */
@Suppress("UNCHECKED_CAST")
@OptIn(InternalSerializationApi::class)
object IdentitySerializer : GeneratedSerializer<Identity> {
  /**
   * Indices run in listed order from 0 id to 9 time_zone_prefs. all_users (4) and the three prefs
   * elements (7, 8, 9) are the optional ones.
   */
  override val descriptor = PluginGeneratedSerialDescriptor(
    "com.evberio.heyshared.library.models.auth.Identity", this, 10
  ).apply {
    addElement("id")
    addElement("name")
    addElement("avatar_url")
    addElement("primary_contact")
    addElement("all_users", isOptional = true)
    addElement("accounts")
    addElement("icon_url")
    addElement("first_week_day_prefs", isOptional = true)
    addElement("time_format_prefs", isOptional = true)
    addElement("time_zone_prefs", isOptional = true)
  }

  /**
   * Entries 4, 5, 7 and 8 are read from Identity.serializers at the matching index. Index 3 allows
   * a null Contact, index 6 a null string, and index 9 uses the TimeZonePrefs serializer directly.
   */
  override fun childSerializers(): Array<KSerializer<*>> {
    val serializers = Identity.serializers
    return arrayOf(
      Long.serializer(),
      String.serializer(),
      String.serializer(),
      ContactSerializer.nullable,
      serializers[4].value,
      serializers[5].value,
      String.serializer().nullable,
      serializers[7].value,
      serializers[8].value,
      TimeZonePrefsSerializer
    )
  }

  override fun serialize(encoder: Encoder, value: Identity) {
    encoder.encodeStructure(descriptor) {
      // The table is read once per encode, and every indexed lookup below relies on it.
      val serializers = Identity.serializers
      encodeLongElement(descriptor, 0, value.id)
      encodeStringElement(descriptor, 1, value.name)
      encodeStringElement(descriptor, 2, value.avatarUrl)
      // primary_contact is always passed to the encoder, even when null.
      encodeNullableSerializableElement(
        descriptor, 3, ContactSerializer, value.primaryContact
      )
      // Optional elements are only written when they differ from their defaults
      // or when the format asks for defaults
      if (shouldEncodeElementDefault(descriptor, 4) ||
          value.users != emptyList<User>()
      ) {
        // Reached only for a non-empty list or when the format asks for defaults. For example, an
        // empty users list with defaults off produces no all_users element.
        encodeSerializableElement(
          descriptor, 4, serializers[4].value as KSerializer<List<User>>, value.users
        )
      }
      // accounts is not optional and is written on every call, even when empty.
      encodeSerializableElement(
        descriptor, 5, serializers[5].value as KSerializer<List<UserAccount>>, value.accounts
      )
      encodeNullableSerializableElement(descriptor, 6, String.serializer(), value.iconUrl)

      // SUNDAY is the default. With defaults off, MONDAY is written and SUNDAY is omitted.
      if (shouldEncodeElementDefault(descriptor, 7) ||
          value.firstWeekDayPrefs != DayOfWeek.SUNDAY
      ) {
        encodeSerializableElement(
          descriptor, 7, serializers[7].value as KSerializer<DayOfWeek>, value.firstWeekDayPrefs
        )
      }
      // Hours12 is the default, so any other TimeFormat is always written.
      if (shouldEncodeElementDefault(descriptor, 8) ||
          value.timeFormatPrefs != TimeFormat.Hours12
      ) {
        encodeSerializableElement(
          descriptor, 8, serializers[8].value as KSerializer<TimeFormat>, value.timeFormatPrefs
        )
      }
      // Compared by equality against a freshly built TimeZonePrefs(). If any one of its fields
      // differs, the whole nested structure is written.
      if (shouldEncodeElementDefault(descriptor, 9) ||
          value.timeZonePrefs != TimeZonePrefs()
      ) {
        // The nested serializer then drops its own fields that sit at their defaults.
        encodeSerializableElement(
          descriptor, 9, TimeZonePrefsSerializer, value.timeZonePrefs
        )
      }
    }
  }

  override fun deserialize(decoder: Decoder): Identity {
    // Bit i is set once element i has been read
    var seen = 0
    // id starts at 0 because a Long cannot be null here; bit 1 of seen separates a decoded 0 from
    // a missing id.
    var id: Long = 0
    var name: String? = null
    var avatarUrl: String? = null
    var primaryContact: Contact? = null
    var users: List<User>? = null
    var accounts: List<UserAccount>? = null
    var iconUrl: String? = null
    var firstWeekDayPrefs: DayOfWeek? = null
    var timeFormatPrefs: TimeFormat? = null
    var timeZonePrefs: TimeZonePrefs? = null

    decoder.decodeStructure(descriptor) {
      // The table is fetched once for the whole structure rather than once per element.
      val serializers = Identity.serializers
      while (true) {
        when (val index = decodeElementIndex(descriptor)) {
          0 -> {
            id = decodeLongElement(descriptor, 0)
            seen = seen or 1
          }
          1 -> {
            name = decodeStringElement(descriptor, 1)
            seen = seen or 2
          }
          2 -> {
            avatarUrl = decodeStringElement(descriptor, 2)
            seen = seen or 4
          }
          3 -> {
            // The current value is passed as the previous value, so a repeated primary_contact
            // goes through the decoder with the earlier result available.
            primaryContact = decodeNullableSerializableElement(
              descriptor, 3, ContactSerializer, primaryContact
            )
            seen = seen or 8
          }
          4 -> {
            // The previous list is passed as the previous value. On a repeated all_users, the
            // format decides whether to merge or replace.
            users = decodeSerializableElement(
              descriptor, 4, serializers[4].value as KSerializer<List<User>>, users
            )
            seen = seen or 0x10
          }
          5 -> {
            accounts = decodeSerializableElement(
              descriptor, 5, serializers[5].value as KSerializer<List<UserAccount>>, accounts
            )
            seen = seen or 0x20
          }
          6 -> {
            iconUrl = decodeNullableSerializableElement(
              descriptor, 6, String.serializer(), iconUrl
            )
            seen = seen or 0x40
          }
          7 -> {
            firstWeekDayPrefs = decodeSerializableElement(
              descriptor, 7, serializers[7].value as KSerializer<DayOfWeek>, firstWeekDayPrefs
            )
            seen = seen or 0x80
          }
          8 -> {
            timeFormatPrefs = decodeSerializableElement(
              descriptor, 8, serializers[8].value as KSerializer<TimeFormat>, timeFormatPrefs
            )
            // Index 8 maps to bit 0x100 (256).
            seen = seen or 0x100
          }
          9 -> {
            timeZonePrefs = decodeSerializableElement(
              descriptor, 9, TimeZonePrefsSerializer, timeZonePrefs
            )
            // Index 9 maps to bit 0x200 (512), the highest bit used.
            seen = seen or 0x200
          }
          -1 -> break
          else -> throw UnknownFieldException(index)
        }
      }
    }

    // Example: a payload with only the six non-optional elements (0, 1, 2, 3, 5, 6) gives
    // 1+2+4+8+0x20+0x40 = 0x6F (111), and users and the three prefs reach the constructor as null.
    return Identity(
      seen,
      id,
      name,
      avatarUrl,
      primaryContact,
      users,
      accounts,
      iconUrl,
      firstWeekDayPrefs,
      timeFormatPrefs,
      timeZonePrefs
    )
  }
}
