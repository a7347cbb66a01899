/*
 * Converts ShareTextMessageData to and from a one-element structure whose single required string
 * element carries the text property. Deserialize reads elements until the decoder signals the end
 * and records arrival in bit 0x1 of seenMask0. It then closes the structure and rejects input
 * lacking the element; serialize always writes it.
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
public object ShareTextMessageDataSerializer : GeneratedSerializer<ShareTextMessageData> {
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("com.evberio.shared.library.trix.model.ShareTextMessageData", this, 1).apply {
        // The wire key is "string" while the Kotlin property is text, so JSON such as
        // {"string":"hi"} decodes to ShareTextMessageData(text = "hi"), and {"text":"hi"} does not
        // fill it.
        addElement("string", isOptional = false)
      }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      StringSerializer
  )

  override fun deserialize(decoder: Decoder): ShareTextMessageData {
    val descriptor = descriptor

    val string = decoder.beginStructure(descriptor)

    var seenMask0 = 0

    var text: String? = null
    var index: Int
    loop@ while (true) {
      index = string.decodeElementIndex(descriptor)
      when(index) {
        -1 -> break@loop
        0 -> {
          text = string.decodeStringElement(descriptor, index = 0)
          seenMask0 = seenMask0 or 0x1
        }
        else -> throw UnknownFieldException(index)
      }
    }

    string.endStructure(descriptor)

    // The "string" element is required
    if ((seenMask0 and 0x1) != 0x1) {
      throwMissingFieldException(seenMask0, 0x1, descriptor)
    }

    // The mask check guarantees text was assigned a decoded string, so the assertion cannot fail.
    return ShareTextMessageData(
      text = text!!
    )
  }

  override fun serialize(encoder: Encoder, `value`: ShareTextMessageData) {
    val descriptor = descriptor

    val string = encoder.beginStructure(descriptor)

    string.encodeStringElement(
      descriptor = descriptor,
      index = 0,
      value = value.text
    )

    string.endStructure(descriptor)
  }
}
