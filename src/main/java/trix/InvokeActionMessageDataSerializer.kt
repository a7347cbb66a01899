/*
 * Converts InvokeActionMessageData to and from a structure with one required string element,
 * "action". Deserialize loops over element indices from the decoder and sets bit 0x1 of seenMask0
 * when the action arrives. After closing the structure it throws a missing-field error if that bit
 * is clear; serialize always writes the single element.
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
public object InvokeActionMessageDataSerializer : GeneratedSerializer<InvokeActionMessageData> {
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("com.evberio.shared.library.trix.model.InvokeActionMessageData", this, 1).apply {
        addElement("action", isOptional = false)
      }

  /**
   * One serializer per element, in descriptor index order.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      StringSerializer
  )

  override fun deserialize(decoder: Decoder): InvokeActionMessageData {
    val descriptor = descriptor

    val string = decoder.beginStructure(descriptor)

    var seenMask0 = 0

    var action: String? = null
    var index: Int
    loop@ while (true) {
      // For input {} the loop ends at once with seenMask0 still 0, so the check below reports
      // "action" as missing.
      index = string.decodeElementIndex(descriptor)
      when(index) {
        -1 -> break@loop
        0 -> {
          action = string.decodeStringElement(descriptor, index = 0)
          seenMask0 = seenMask0 or 0x1
        }
        else -> throw UnknownFieldException(index)
      }
    }

    string.endStructure(descriptor)

    // The "action" element is required
    if ((seenMask0 and 0x1) != 0x1) {
      throwMissingFieldException(seenMask0, 0x1, descriptor)
    }

    // This line is reached only when bit 0x1 is set, which means action holds a decoded string, so
    // the assertion holds.
    return InvokeActionMessageData(
      action = action!!
    )
  }

  override fun serialize(encoder: Encoder, `value`: InvokeActionMessageData) {
    val descriptor = descriptor

    val string = encoder.beginStructure(descriptor)

    string.encodeStringElement(
      descriptor = descriptor,
      index = 0,
      value = value.action
    )

    string.endStructure(descriptor)
  }
}
