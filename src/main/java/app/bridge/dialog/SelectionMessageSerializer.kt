/*
 * Hand-written serializer for SelectionMessageData, carrying one required integer. That integer is
 * named selectedIndex on the wire and maps to the value's index property. Decoding accepts only
 * element 0 and throws on any other index. It also throws if the integer never appeared. Encoding
 * writes that single element.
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
object SelectionMessageSerializer : GeneratedSerializer<SelectionMessageData> {
  override val descriptor: SerialDescriptor =
    buildClassSerialDescriptor("com.evberio.heyshared.library.bridgecomponents.components.CustomDialogComponent.SelectionMessageData") {
      element<Int>("selectedIndex")
    }
  

  override fun childSerializers(): Array<KSerializer<*>> =
    arrayOf(
      Int.serializer()
    )

  override fun deserialize(decoder: Decoder): SelectionMessageData {
    // Zero is a placeholder; if the element is absent, the check below throws rather than
    // returning 0.
    var local_index = 0
    var seen = 0

    val structure = decoder.beginStructure(descriptor)
    
      while (true) {
        when (val index = structure.decodeElementIndex(descriptor)) {
            -1 -> break
            
      0 -> {
        local_index = structure.decodeIntElement(descriptor, index)
        // Assigning 1 instead of or-ing is equivalent with a single bit; a repeated element just
        // overwrites the index.
        seen = 1
      }
          else->throw UnknownFieldException(index)
        }
      }
    
    structure.endStructure(descriptor)

    // The selected index is required.
    if (1 != (seen and 1)) {
      // Example: an empty object leaves seen = 0. Since 0 and 1 = 0, which is not 1, this throws
      // and names selectedIndex.
      throwMissingFieldException(seen, 1, descriptor)
    }

    return SelectionMessageData(
      index = local_index
    )
  }

  override fun serialize(encoder: Encoder, value: SelectionMessageData) =
    encoder.encodeStructure(descriptor) {
        
        encodeIntElement(descriptor, index = 0, value.index)
        
    }
}
