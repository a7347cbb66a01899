/*
 * Converts User to and from a kotlinx.serialization structure of five elements, with the contact
 * element nested through ContactSerializer. auto_responder is the only optional element. Encoding
 * omits it when it is false and the format skips defaults, and writes every other element on each
 * call. Decoding reads elements in any order, tracks which ones arrived in a bit mask, and passes
 * the mask with the values to the constructor. childSerializers, serialize and deserialize share
 * the descriptor's indices and must change together.
 */
package app.auth.serialization

import com.evberio.heyshared.library.models.auth.Contact
import com.evberio.heyshared.library.models.auth.User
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

@OptIn(InternalSerializationApi::class)
object UserSerializer : GeneratedSerializer<User> {
  /**
   * Indices: 0 id, 1 contact, 2 account_id, 3 account_purpose_icon_url, 4 auto_responder.
   */
  override val descriptor = PluginGeneratedSerialDescriptor(
    "com.evberio.heyshared.library.models.auth.User", this, 5
  ).apply {
    addElement("id")
    addElement("contact")
    addElement("account_id")
    addElement("account_purpose_icon_url")
    addElement("auto_responder", isOptional = true)
  }

  /**
   * contact (index 1) is non-null and uses ContactSerializer, while index 3 is the only nullable
   * element.
   */
  override fun childSerializers(): Array<KSerializer<*>> =
    arrayOf(Long.serializer(), ContactSerializer, Long.serializer(), String.serializer().nullable,
      Boolean.serializer())

  override fun serialize(encoder: Encoder, value: User) {
    encoder.encodeStructure(descriptor) {
      encodeLongElement(descriptor, 0, value.id)
      // The contact is written as a nested structure that always carries all of Contact's
      // elements.
      encodeSerializableElement(descriptor, 1, ContactSerializer, value.contact)
      encodeLongElement(descriptor, 2, value.accountId)
      // Passed to the encoder even when the URL is null.
      encodeNullableSerializableElement(descriptor, 3, String.serializer(),
        value.accountPurposeIconUrl)
      // The default (false) is only written when the format asks for defaults
      if (shouldEncodeElementDefault(descriptor, 4) || value.autoResponder) {
        encodeBooleanElement(descriptor, 4, value.autoResponder)
      }
    }
  }

  override fun deserialize(decoder: Decoder): User {
    // Bit i is set once element i has been read
    var seen = 0
    // Both Long ids start at 0, so only the mask can tell a decoded 0 from an absent element.
    var id: Long = 0
    var accountId: Long = 0
    var contact: Contact? = null
    var accountPurposeIconUrl: String? = null
    var autoResponder = false

    decoder.decodeStructure(descriptor) {
      while (true) {
        when (val index = decodeElementIndex(descriptor)) {
          0 -> {
            id = decodeLongElement(descriptor, 0)
            seen = seen or 1
          }
          1 -> {
            // The previous contact is passed along, so a repeated contact element goes through the
            // decoder with the earlier value.
            contact = decodeSerializableElement(descriptor, 1, ContactSerializer, contact)
            seen = seen or 2
          }
          2 -> {
            accountId = decodeLongElement(descriptor, 2)
            seen = seen or 4
          }
          3 -> {
            accountPurposeIconUrl = decodeNullableSerializableElement(
              descriptor, 3, String.serializer(), accountPurposeIconUrl
            )
            seen = seen or 8
          }
          4 -> {
            autoResponder = decodeBooleanElement(descriptor, 4)
            // Index 4 maps to bit 0x10 (16).
            seen = seen or 0x10
          }
          -1 -> break
          else -> throw UnknownFieldException(index)
        }
      }
    }

    // Example: a payload without auto_responder gives 0x0F (15) and autoResponder false, and a
    // missing contact arrives as null.
    return User(
      seen,
      id,
      contact,
      accountId,
      accountPurposeIconUrl,
      autoResponder
    )
  }
}
