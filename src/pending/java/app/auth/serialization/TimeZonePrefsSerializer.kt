/*
 * Converts TimeZonePrefs to and from a kotlinx.serialization structure whose four elements are all
 * optional. serialize compares each field against a fixed default (empty string, empty string, 0,
 * false) and skips it when they match, unless the format asks for defaults. As a result, a
 * TimeZonePrefs equal to its defaults encodes as an empty structure. deserialize accepts any
 * subset of the elements in any order and marks each one read in a bit mask given to the
 * constructor. IdentitySerializer nests this object for its time_zone_prefs element.
 */
package app.auth.serialization

import com.evberio.heyshared.library.models.auth.TimeZonePrefs
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object TimeZonePrefsSerializer : GeneratedSerializer<TimeZonePrefs> {
  /**
   * Every element is optional, so an empty structure is valid input.
   */
  override val descriptor = PluginGeneratedSerialDescriptor(
    "com.evberio.heyshared.library.models.auth.TimeZonePrefs", this, 4
  ).apply {
    addElement("time_zone", isOptional = true)
    addElement("time_zone_name", isOptional = true)
    addElement("time_zone_offset", isOptional = true)
    addElement("auto_time_zone", isOptional = true)
  }

  /**
   * No element is nullable; order is time_zone, time_zone_name, offset, auto_time_zone.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    String.serializer(), String.serializer(), Int.serializer(), Boolean.serializer()
  )

  override fun serialize(encoder: Encoder, value: TimeZonePrefs) {
    encoder.encodeStructure(descriptor) {
      // Each element is only written when it differs from its default
      // or when the format asks for defaults
      if (shouldEncodeElementDefault(descriptor, 0) || value.timeZone != "") {
        encodeStringElement(descriptor, 0, value.timeZone)
      }
      if (shouldEncodeElementDefault(descriptor, 1) || value.timeZoneName != "") {
        encodeStringElement(descriptor, 1, value.timeZoneName)
      }
      // An offset of 0 is left out, while any non-zero value, such as 5 or -5, is written.
      if (shouldEncodeElementDefault(descriptor, 2) || value.offset != 0) {
        encodeIntElement(descriptor, 2, value.offset)
      }
      // false is the default, so autoTimeZone is written only when it is true or defaults are
      // requested.
      if (shouldEncodeElementDefault(descriptor, 3) || value.autoTimeZone) {
        encodeBooleanElement(descriptor, 3, value.autoTimeZone)
      }
    }
  }

  override fun deserialize(decoder: Decoder): TimeZonePrefs {
    // Bit i is set once element i has been read
    var seen = 0
    var timeZone: String? = null
    var timeZoneName: String? = null
    // offset and autoTimeZone start at their defaults, while the two strings start as null.
    var offset = 0
    var autoTimeZone = false

    decoder.decodeStructure(descriptor) {
      while (true) {
        // -1 ends the loop, and an index beyond 3 throws UnknownFieldException.
        when (val index = decodeElementIndex(descriptor)) {
          0 -> {
            timeZone = decodeStringElement(descriptor, 0)
            seen = seen or 1
          }
          1 -> {
            timeZoneName = decodeStringElement(descriptor, 1)
            seen = seen or 2
          }
          2 -> {
            offset = decodeIntElement(descriptor, 2)
            seen = seen or 4
          }
          3 -> {
            autoTimeZone = decodeBooleanElement(descriptor, 3)
            seen = seen or 8
          }
          -1 -> break
          else -> throw UnknownFieldException(index)
        }
      }
    }

    // Example: input carrying only auto_time_zone true gives mask 8, null for both strings, and
    // offset 0.
    return TimeZonePrefs(
      seen,
      timeZone,
      timeZoneName,
      offset,
      autoTimeZone
    )
  }
}
