/*
 * Converts AuthSignedCredentials to and from any kotlinx.serialization format as a structure of
 * four named elements. The descriptor fixes each element's name and index, and childSerializers,
 * serialize and deserialize all address elements by those same indices, so the three must change
 * together. Encoding writes every element except grant_type, which is skipped when it holds
 * "password" and the format skips defaults. Decoding accepts elements in any order and records
 * which ones arrived in a bit mask that goes to the constructor with the raw values.
 */
package app.auth.serialization

import com.evberio.heyshared.library.models.auth.AuthSignedCredentials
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
object AuthSignedCredentialsSerializer : GeneratedSerializer<AuthSignedCredentials> {
  /**
   * The index order here is the contract: 0 client_id, 1 sig, 2 grant_type, 3 install_id. Only
   * grant_type is marked optional, so it is the only element a format may leave out.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
    "com.evberio.heyshared.library.models.auth.AuthSignedCredentials", this, 4
  ).apply {
    addElement("client_id")
    addElement("sig")
    addElement("grant_type", isOptional = true)
    addElement("install_id")
  }

  /**
   * One serializer per descriptor index, in the same order; index 3 is nullable because install_id
   * may hold null.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    String.serializer(),
    String.serializer(),
    String.serializer(),
    String.serializer().nullable
  )

  override fun serialize(encoder: Encoder, value: AuthSignedCredentials) {
    encoder.encodeStructure(descriptor) {
      encodeStringElement(descriptor, 0, value.clientId)
      encodeStringElement(descriptor, 1, value.sig)
      // The default grant type is only written when the format asks for defaults
      if (shouldEncodeElementDefault(descriptor, 2) || value.grantType != "password") {
        encodeStringElement(descriptor, 2, value.grantType)
      }
      // Passed to the encoder whether or not it is null; the format decides how a null is written.
      encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.installId)
    }
  }

  override fun deserialize(decoder: Decoder): AuthSignedCredentials {
    // Bit i is set once element i has been read
    var seen = 0
    var installId: String? = null
    var sig: String? = null
    var id: String? = null
    var grantType: String? = null

    decoder.decodeStructure(descriptor) {
      while (true) {
        // Elements may arrive in any order. -1 means the structure is exhausted and ends the loop,
        // and any index outside 0..3 is rejected.
        when (val index = decodeElementIndex(descriptor)) {
          0 -> {
            id = decodeStringElement(descriptor, 0)
            seen = seen or 1
          }
          1 -> {
            sig = decodeStringElement(descriptor, 1)
            seen = seen or 2
          }
          2 -> {
            grantType = decodeStringElement(descriptor, 2)
            seen = seen or 4
          }
          3 -> {
            // If install_id appears more than once, the variable keeps the last value decoded
            // while bit 8 stays set.
            installId = decodeNullableSerializableElement(descriptor, 3, String.serializer(), installId)
            seen = seen or 8
          }
          -1 -> break
          else -> throw UnknownFieldException(index)
        }
      }
    }

    // Absent elements reach the constructor as null, so the mask is the only record of presence.
    // For example, a payload with only client_id and sig gives 1 or 2 = 3.
    return AuthSignedCredentials(seen, id, sig, grantType, installId)
  }
}
