/*
 * Writes StringValue as a one-field structure keyed "value" and reads it back, requiring that key.
 * The descriptor names the single element and childSerializers gives its serializer. Deserialize
 * tracks in a bit mask which elements arrived, so a missing one is reported after the structure
 * ends. HrefSerializer builds and writes StringValue itself as a bare string, so this object form
 * applies only where StringValue is serialized on its own.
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
public object HrefStringValueSerializer : GeneratedSerializer<StringValue> {
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("com.evberio.shared.library.trix.model.Href.StringValue", this, 1).apply {
        addElement("value", isOptional = false)
      }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      StringSerializer
  )

  override fun deserialize(decoder: Decoder): StringValue {
    val descriptor = descriptor

    val string = decoder.beginStructure(descriptor)

    var seenMask0 = 0

    var value: String? = null
    var index: Int
    loop@ while (true) {
      // decodeElementIndex returns -1 once the structure is exhausted; if index 0 comes more than
      // once, the last value read wins.
      index = string.decodeElementIndex(descriptor)
      when(index) {
        -1 -> break@loop
        0 -> {
          value = string.decodeStringElement(descriptor, index = 0)
          seenMask0 = seenMask0 or 0x1
        }
        else -> throw UnknownFieldException(index)
      }
    }

    string.endStructure(descriptor)

    // The "value" element is required
    if ((seenMask0 and 0x1) != 0x1) {
      throwMissingFieldException(seenMask0, 0x1, descriptor)
    }

    // The mask check above guarantees value was assigned a decoded string, so the non-null
    // assertion cannot fail here.
    return StringValue(
      value = value!!
    )
  }

  override fun serialize(encoder: Encoder, `value`: StringValue) {
    val descriptor = descriptor

    val string = encoder.beginStructure(descriptor)

    string.encodeStringElement(
      descriptor = descriptor,
      index = 0,
      value = value.value
    )

    string.endStructure(descriptor)
  }
}
