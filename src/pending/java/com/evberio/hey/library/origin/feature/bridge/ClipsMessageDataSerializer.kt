/*
 * Serializes ItemData under the serial name ClipsComponent.MessageData as one required element,
 * item, whose content MenuItemSerializer handles. deserialize reads elements until DECODE_DONE and
 * sets a bit in seen for each one. After endStructure it throws a missing-field error unless item
 * was read. serialize writes item at index 0.
 */
@file:OptIn(InternalSerializationApi::class)

package com.evberio.hey.library.origin.feature.bridge

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

object ClipsMessageDataSerializer : GeneratedSerializer<ItemData> {
  /**
   * One element named item, and false marks it as required.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.evberio.hey.library.origin.feature.bridge.ClipsComponent.MessageData", this, 1)
    .apply {
      addElement("item", false)
    }

  /**
   * Entry 0 must be the same serializer that deserialize and serialize pass for index 0.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    MenuItemSerializer,
  )

  override fun deserialize(decoder: Decoder): ItemData {
    val dOut = decoder.beginStructure(descriptor)
    var seen = 0
    var item: Item? = null
    var input = 1

    while (input != 0) {
      when (val index = dOut.decodeElementIndex(descriptor)) {
        0 -> {
          // The earlier item is handed to the decoder as previousValue in case the element appears
          // more than once.
          item = dOut.decodeSerializableElement(descriptor, 0, MenuItemSerializer, item)
          seen = seen or 0b0001
        }

        CompositeDecoder.DECODE_DONE -> {
          input = 0
        }

        else -> throw UnknownFieldException(index)
      }
    }

    dOut.endStructure(descriptor)
    // The item element is required.
    if ((seen and 0b0001) != 0b0001) {
      throwMissingFieldException(seen, 0b0001, descriptor)
    }
    // Bit 0 is set only after a non-null Item was decoded, so the !! holds once the check above
    // passes.
    return ItemData(item!!)
  }

  /**
   * item is always written, since it has no default.
   */
  override fun serialize(encoder: Encoder, value: ItemData) {
    val dOut = encoder.beginStructure(descriptor)
    dOut.encodeSerializableElement(descriptor, 0, MenuItemSerializer, value.item)
    dOut.endStructure(descriptor)
  }
}
