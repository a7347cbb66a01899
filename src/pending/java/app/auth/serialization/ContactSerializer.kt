/*
 * Converts Contact to and from a kotlinx.serialization structure of eight named elements: a Long
 * id, six strings and a nullable updated_at. No element is marked optional, and serialize writes
 * all eight on every call, in index order. deserialize reads elements in whatever order the format
 * supplies them and records each in a bit mask. The mask goes to the constructor first, followed
 * by the values in index order. The same descriptor indices tie childSerializers, serialize and
 * deserialize together, so they must stay aligned. UserSerializer and IdentitySerializer nest this
 * object for their contact elements.
 */
package app.auth.serialization

import com.evberio.heyshared.library.models.auth.Contact
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object ContactSerializer : GeneratedSerializer<Contact> {
  /**
   * Indices 0 to 7 follow the order listed. None is optional, so every element is written
   * regardless of the format's default settings.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
    "com.evberio.heyshared.library.models.auth.Contact", this, 8
  ).apply {
    addElement("id")
    addElement("name")
    addElement("email_address")
    addElement("avatar_url")
    addElement("initials")
    addElement("avatar_background_color")
    addElement("contactable_type")
    addElement("updated_at")
  }

  /**
   * Index 0 is a Long and index 7 is the only nullable element; the rest are non-null strings.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    Long.serializer(),
    String.serializer(),
    String.serializer(),
    String.serializer(),
    String.serializer(),
    String.serializer(),
    String.serializer(),
    String.serializer().nullable
  )

  override fun serialize(encoder: Encoder, value: Contact) {
    encoder.encodeStructure(descriptor) {
      // No element is compared against a default, so output always contains all eight elements.
      encodeLongElement(descriptor, 0, value.id)
      encodeStringElement(descriptor, 1, value.name)
      encodeStringElement(descriptor, 2, value.emailAddress)
      encodeStringElement(descriptor, 3, value.avatarUrl)
      encodeStringElement(descriptor, 4, value.initials)
      encodeStringElement(descriptor, 5, value.avatarBackgroundColor)
      encodeStringElement(descriptor, 6, value.contactableType)
      // updated_at is handed to the encoder even when null.
      encodeNullableSerializableElement(descriptor, 7, String.serializer(), value.updatedAt)
    }
  }

  override fun deserialize(decoder: Decoder): Contact {
    // Bit i is set once element i has been read
    var seen = 0
    // id starts at 0 because a Long cannot be null here; bit 1 of seen is what distinguishes a
    // decoded 0 from a missing id.
    var id: Long = 0
    var name: String? = null
    var emailAddress: String? = null
    var avatarUrl: String? = null
    var initials: String? = null
    var avatarBackgroundColor: String? = null
    var contactableType: String? = null
    var updatedAt: String? = null

    decoder.decodeStructure(descriptor) {
      while (true) {
        // Elements may come in any order. -1 ends the loop, and an index beyond 7 throws
        // UnknownFieldException.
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
            emailAddress = decodeStringElement(descriptor, 2)
            seen = seen or 4
          }
          3 -> {
            avatarUrl = decodeStringElement(descriptor, 3)
            seen = seen or 8
          }
          4 -> {
            initials = decodeStringElement(descriptor, 4)
            seen = seen or 0x10
          }
          5 -> {
            avatarBackgroundColor = decodeStringElement(descriptor, 5)
            seen = seen or 0x20
          }
          6 -> {
            contactableType = decodeStringElement(descriptor, 6)
            seen = seen or 0x40
          }
          7 -> {
            // The previous value is passed through, and a repeated updated_at leaves the last
            // decoded value in place.
            updatedAt = decodeNullableSerializableElement(descriptor, 7, String.serializer(), updatedAt)
            // Bit 0x80 (128) for index 7. A payload carrying all eight elements yields 0xFF (255).
            seen = seen or 0x80
          }
          -1 -> break
          else -> throw UnknownFieldException(index)
        }
      }
    }

    // Missing strings arrive as null and a missing id as 0; only the mask records which elements
    // were actually read.
    return Contact(
      seen,
      id,
      name,
      emailAddress,
      avatarUrl,
      initials,
      avatarBackgroundColor,
      contactableType,
      updatedAt
    )
  }
}
