/*
 * Hand-written kotlinx.serialization serializer for DialogButton. The three-element descriptor
 * fixes the element indices that both directions switch on. Decoding accepts the elements in any
 * order the decoder yields them and records one bit per element seen. It rejects the object unless
 * all three bits are set. Encoding writes title, style and index in descriptor order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.bridge.dialog

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object DialogButtonSerializer : GeneratedSerializer<DialogButton> {
  override val descriptor: SerialDescriptor =
    buildClassSerialDescriptor("com.evberio.heyshared.library.bridgecomponents.components.CustomDialogComponent.Button") {
      // The order of these three lines sets indices 0, 1 and 2. Reordering them without also
      // changing the when branches and the encode calls would swap fields on the wire.
      element<String>("title")
      element<String>("style")
      element<Int>("index")
    }
  

  override fun childSerializers(): Array<KSerializer<*>> =
    arrayOf(
      String.serializer(), String.serializer(), Int.serializer()
    )

  override fun deserialize(decoder: Decoder): DialogButton {
    var local_title: String? = null
    var local_style: String? = null
    // Zero is only a placeholder; the mask check below throws before a never-decoded index could
    // be used.
    var local_index = 0
    var seen = 0

    val structure = decoder.beginStructure(descriptor)
    
      while (true) {
        // -1 means the decoder has no more elements. Any index other than 0 to 2 throws
        // UnknownFieldException instead of being skipped.
        when (val index = structure.decodeElementIndex(descriptor)) {
            -1 -> break
            
      0 -> {
        local_title = structure.decodeStringElement(descriptor, index)
        seen = seen or 1
      }
1 -> {
        local_style = structure.decodeStringElement(descriptor, index)
        seen = seen or 2
      }
2 -> {
        local_index = structure.decodeIntElement(descriptor, index)
        seen = seen or 4
      }
          else->throw UnknownFieldException(index)
        }
      }
    
    structure.endStructure(descriptor)

    // All three elements are required.
    if (7 != (seen and 7)) {
      // Example: input with title and index but no style gives seen = 1 or 4 = 5. Since 5 and 7 =
      // 5, which is not 7, this throws and reports style through the unset bit 2.
      throwMissingFieldException(seen, 7, descriptor)
    }

    // The !! assertions cannot fail here, because bits 1 and 2 prove both strings were decoded.
    return DialogButton(
      title = local_title!!, style = local_style!!, index = local_index
    )
  }

  override fun serialize(encoder: Encoder, value: DialogButton) =
    encoder.encodeStructure(descriptor) {
        
        encodeStringElement(descriptor, index = 0, value.title)
encodeStringElement(descriptor, index = 1, value.style)
encodeIntElement(descriptor, index = 2, value.index)
        
    }
}
