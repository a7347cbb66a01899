/*
 * Serializes Button as a structure with one element. deserialize loops over decodeElementIndex
 * until DECODE_DONE and records each decoded element as a bit in seen, then checks the required
 * bit after endStructure. serialize writes the element at its descriptor index. The file-level
 * suppression and opt-in allow use of the library's internal GeneratedSerializer,
 * PluginGeneratedSerialDescriptor and throwMissingFieldException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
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

/**
 * Serializer for Button under SendLaterComponent.Button's serial name, with one required title
 * string.
 */
object SendLaterButtonSerializer : GeneratedSerializer<Button> {
  /**
   * The element count of 1 must match the addElement calls. Index 0 is title, and false marks it
   * as not optional.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.evberio.hey.library.origin.feature.bridge.SendLaterComponent.Button", this, 1)
    .apply {
      addElement("title", false)
    }

  /**
   * Entries follow descriptor index order, so entry 0 serializes title.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    String.serializer(),
  )

  override fun deserialize(decoder: Decoder): Button {
    val dOut = decoder.beginStructure(descriptor)
    var seen = 0
    var title: String? = null
    // input stays 1 until DECODE_DONE is reported, which ends the loop.
    var input = 1

    while (input != 0) {
      // Any index other than 0 or DECODE_DONE throws UnknownFieldException.
      when (val index = dOut.decodeElementIndex(descriptor)) {
        0 -> {
          title = dOut.decodeStringElement(descriptor, 0)
          // Bit 0 of seen marks title as read, and a repeated title element overwrites the earlier
          // value.
          seen = seen or 0b0001
        }

        CompositeDecoder.DECODE_DONE -> {
          input = 0
        }

        else -> throw UnknownFieldException(index)
      }
    }

    dOut.endStructure(descriptor)
    // The title element is required.
    if ((seen and 0b0001) != 0b0001) {
      throwMissingFieldException(seen, 0b0001, descriptor)
    }
    // The !! cannot fail because the bit check above throws whenever title was never decoded.
    return Button(title!!)
  }

  /**
   * title is written every time, with no default to skip.
   */
  override fun serialize(encoder: Encoder, value: Button) {
    val dOut = encoder.beginStructure(descriptor)
    dOut.encodeStringElement(descriptor, 0, value.title)
    dOut.endStructure(descriptor)
  }
}
