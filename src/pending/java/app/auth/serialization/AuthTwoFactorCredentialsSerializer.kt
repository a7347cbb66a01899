/*
 * Converts AuthTwoFactorCredentials to and from a kotlinx.serialization structure of six named
 * elements. The descriptor's element indices are shared by childSerializers, serialize and
 * deserialize, so adding or reordering an element means editing all three. grant_type is the only
 * optional element and is omitted when it equals "two_factor_authentication_challenge", unless the
 * format asks for defaults. Decoding collects elements in any order, marks each one in a bit mask,
 * and hands the mask and the values to the constructor.
 */
package app.auth.serialization

import com.evberio.heyshared.library.models.auth.AuthTwoFactorCredentials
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
object AuthTwoFactorCredentialsSerializer : GeneratedSerializer<AuthTwoFactorCredentials> {
  /**
   * Indices: 0 client_id, 1 grant_type, 2 scheme, 3 sgid, 4 code, 5 install_id. Only grant_type
   * may be missing from valid input.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
    "com.evberio.heyshared.library.models.auth.AuthTwoFactorCredentials", this, 6
  ).apply {
    addElement("client_id")
    addElement("grant_type", isOptional = true)
    addElement("scheme")
    addElement("sgid")
    addElement("code")
    addElement("install_id")
  }

  /**
   * Serializers listed by descriptor index; only index 5 accepts null.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    String.serializer(),
    String.serializer(),
    String.serializer(),
    String.serializer(),
    String.serializer(),
    String.serializer().nullable
  )

  override fun serialize(encoder: Encoder, value: AuthTwoFactorCredentials) {
    encoder.encodeStructure(descriptor) {
      encodeStringElement(descriptor, 0, value.clientId)
      // The default grant type is only written when the format asks for defaults
      if (shouldEncodeElementDefault(descriptor, 1) ||
          value.grantType != "two_factor_authentication_challenge"
      ) {
        // Example: when the format skips defaults, a grantType equal to the challenge string is
        // left out entirely, and any other string is written here.
        encodeStringElement(descriptor, 1, value.grantType)
      }
      // scheme, sgid and code are always written, in index order 2 to 4.
      encodeStringElement(descriptor, 2, value.scheme)
      encodeStringElement(descriptor, 3, value.sgid)
      encodeStringElement(descriptor, 4, value.code)
      // install_id is passed to the encoder even when null.
      encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.installId)
    }
  }

  override fun deserialize(decoder: Decoder): AuthTwoFactorCredentials {
    // Bit i is set once element i has been read
    var seen = 0
    var clientId: String? = null
    var grantType: String? = null
    var scheme: String? = null
    var sgid: String? = null
    var code: String? = null
    var installId: String? = null

    decoder.decodeStructure(descriptor) {
      while (true) {
        // Reads until -1 signals the end of the structure. An index outside 0..5 raises
        // UnknownFieldException.
        when (val index = decodeElementIndex(descriptor)) {
          0 -> {
            clientId = decodeStringElement(descriptor, 0)
            seen = seen or 1
          }
          1 -> {
            grantType = decodeStringElement(descriptor, 1)
            seen = seen or 2
          }
          2 -> {
            scheme = decodeStringElement(descriptor, 2)
            seen = seen or 4
          }
          3 -> {
            sgid = decodeStringElement(descriptor, 3)
            seen = seen or 8
          }
          4 -> {
            code = decodeStringElement(descriptor, 4)
            // Index 4 maps to bit 0x10 (16) and index 5 to 0x20 (32), so a payload with all six
            // elements yields 0x3F.
            seen = seen or 0x10
          }
          5 -> {
            installId = decodeNullableSerializableElement(descriptor, 5, String.serializer(), installId)
            seen = seen or 0x20
          }
          -1 -> break
          else -> throw UnknownFieldException(index)
        }
      }
    }

    // Values follow the mask in index order, and missing ones are null. A payload without
    // grant_type gives 0x3F minus 2 = 0x3D.
    return AuthTwoFactorCredentials(
      seen, clientId, grantType, scheme, sgid, code, installId
    )
  }
}
