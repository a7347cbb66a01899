/*
 * Converts ToggleAttributeMessageData to and from a structure with one required string element,
 * "attribute". Deserialize pulls element indices from the decoder until it returns -1 and marks
 * bit 0x1 of seenMask0 when the attribute is read. It closes the structure and only then checks
 * the mask, so a missing key raises a missing-field error instead of yielding a null. Serialize
 * writes the element unconditionally.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package trix

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
public object ToggleAttributeMessageDataSerializer : GeneratedSerializer<ToggleAttributeMessageData> {
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("com.evberio.shared.library.trix.model.ToggleAttributeMessageData", this, 1).apply {
        addElement("attribute", isOptional = false)
      }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      StringSerializer
  )

  override fun deserialize(decoder: Decoder): ToggleAttributeMessageData {
    val descriptor = descriptor

    val string = decoder.beginStructure(descriptor)

    var seenMask0 = 0

    var attribute: String? = null
    var index: Int
    loop@ while (true) {
      // If the key appears twice, the loop sees index 0 twice and keeps the later string.
      index = string.decodeElementIndex(descriptor)
      when(index) {
        -1 -> break@loop
        0 -> {
          attribute = string.decodeStringElement(descriptor, index = 0)
          seenMask0 = seenMask0 or 0x1
        }
        else -> throw UnknownFieldException(index)
      }
    }

    string.endStructure(descriptor)

    // The "attribute" element is required
    if ((seenMask0 and 0x1) != 0x1) {
      throwMissingFieldException(seenMask0, 0x1, descriptor)
    }

    // The assertion relies on the mask check above: bit 0x1 is set only after attribute receives a
    // decoded string.
    return ToggleAttributeMessageData(
      attribute = attribute!!
    )
  }

  override fun serialize(encoder: Encoder, `value`: ToggleAttributeMessageData) {
    val descriptor = descriptor

    val string = encoder.beginStructure(descriptor)

    string.encodeStringElement(
      descriptor = descriptor,
      index = 0,
      value = value.attribute
    )

    string.endStructure(descriptor)
  }
}
