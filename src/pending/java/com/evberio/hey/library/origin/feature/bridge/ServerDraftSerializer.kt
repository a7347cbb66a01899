/*
 * Serializes ServerDraft under the serial name AutodraftComponent.ServerDraft as four required
 * strings. deserialize sets one bit of seen per element: location 0b0001, editLocation 0b0010,
 * title 0b0100 and description 0b1000. After endStructure it throws a missing-field error unless
 * all four bits are set. serialize writes all four strings in index order.
 */
@file:OptIn(InternalSerializationApi::class)

package com.evberio.hey.library.origin.feature.bridge

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

object ServerDraftSerializer : GeneratedSerializer<ServerDraft> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.evberio.hey.library.origin.feature.bridge.AutodraftComponent.ServerDraft", this, 4)
    .apply {
      // false marks each element as required, and the order of these calls fixes indices 0 to 3.
      addElement("location", false)
      addElement("editLocation", false)
      addElement("title", false)
      addElement("description", false)
    }

  /**
   * The four entries follow descriptor index order, all plain non-null strings.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    String.serializer(),
    String.serializer(),
    String.serializer(),
    String.serializer(),
  )

  override fun deserialize(decoder: Decoder): ServerDraft {
    val dOut = decoder.beginStructure(descriptor)
    var seen = 0
    var location: String? = null
    var editLocation: String? = null
    var title: String? = null
    var description: String? = null
    var input = 1

    while (input != 0) {
      // Elements are handled in whatever order decodeElementIndex reports them; only the bits in
      // seen track completeness.
      when (val index = dOut.decodeElementIndex(descriptor)) {
        0 -> {
          location = dOut.decodeStringElement(descriptor, 0)
          seen = seen or 0b0001
        }

        1 -> {
          editLocation = dOut.decodeStringElement(descriptor, 1)
          seen = seen or 0b0010
        }

        2 -> {
          title = dOut.decodeStringElement(descriptor, 2)
          seen = seen or 0b0100
        }

        3 -> {
          description = dOut.decodeStringElement(descriptor, 3)
          seen = seen or 0b1000
        }

        CompositeDecoder.DECODE_DONE -> {
          input = 0
        }

        else -> throw UnknownFieldException(index)
      }
    }

    dOut.endStructure(descriptor)
    // Every element is required.
    if ((seen and 0b1111) != 0b1111) {
      throwMissingFieldException(seen, 0b1111, descriptor)
    }
    // Each !! is safe to evaluate because the check above ensures every variable was assigned a
    // decoded string.
    return ServerDraft(
      location!!,
      editLocation!!,
      title!!,
      description!!,
    )
  }

  /**
   * Every element is written unconditionally, so reading this output back always sets all four
   * bits.
   */
  override fun serialize(encoder: Encoder, value: ServerDraft) {
    val dOut = encoder.beginStructure(descriptor)
    dOut.encodeStringElement(descriptor, 0, value.location)
    dOut.encodeStringElement(descriptor, 1, value.editLocation)
    dOut.encodeStringElement(descriptor, 2, value.title)
    dOut.encodeStringElement(descriptor, 3, value.description)
    dOut.endStructure(descriptor)
  }
}
