/*
 * Serializes DatePromptData as three required elements under the serial name
 * WaitingOnComponent.MessageData. The elements are a title string, a submit element handled by
 * WaitingOnButtonSerializer, and a startDate string. deserialize records each decoded element as a
 * bit in seen. After endStructure it throws a missing-field error unless all three bits are
 * present. serialize writes the three elements in index order.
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

object WaitingOnMessageDataSerializer : GeneratedSerializer<DatePromptData> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.evberio.hey.library.origin.feature.bridge.WaitingOnComponent.MessageData", this, 3)
    .apply {
      addElement("title", false)
      // The wire key is submit, though DatePromptData exposes the value as submitButton; only this
      // addElement name sets the key.
      addElement("submit", false)
      addElement("startDate", false)
    }

  /**
   * Entry 1 must be WaitingOnButtonSerializer, the same serializer used for index 1 in both
   * directions.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    String.serializer(),
    WaitingOnButtonSerializer,
    String.serializer(),
  )

  override fun deserialize(decoder: Decoder): DatePromptData {
    val dOut = decoder.beginStructure(descriptor)
    var seen = 0
    var title: String? = null
    var submitButton: WaitingOnButton? = null
    var startDate: String? = null
    var input = 1

    while (input != 0) {
      when (val index = dOut.decodeElementIndex(descriptor)) {
        0 -> {
          title = dOut.decodeStringElement(descriptor, 0)
          seen = seen or 0b0001
        }

        1 -> {
          // The nested submit object is decoded by WaitingOnButtonSerializer, with the earlier
          // value passed as previousValue if submit repeats.
          submitButton =
            dOut.decodeSerializableElement(descriptor, 1, WaitingOnButtonSerializer, submitButton)

          seen = seen or 0b0010
        }

        2 -> {
          // startDate is read as a plain string, with no date parsing here.
          startDate = dOut.decodeStringElement(descriptor, 2)
          seen = seen or 0b0100
        }

        CompositeDecoder.DECODE_DONE -> {
          input = 0
        }

        else -> throw UnknownFieldException(index)
      }
    }

    dOut.endStructure(descriptor)
    // Every element is required.
    if ((seen and 0b0111) != 0b0111) {
      throwMissingFieldException(seen, 0b0111, descriptor)
    }
    // Each !! holds because every bit was confirmed set above.
    return DatePromptData(title!!, submitButton!!, startDate!!)
  }

  override fun serialize(encoder: Encoder, value: DatePromptData) {
    val dOut = encoder.beginStructure(descriptor)
    dOut.encodeStringElement(descriptor, 0, value.title)
    // submitButton is written under the submit key at index 1.
    dOut.encodeSerializableElement(descriptor, 1, WaitingOnButtonSerializer, value.submitButton)
    dOut.encodeStringElement(descriptor, 2, value.startDate)
    dOut.endStructure(descriptor)
  }
}
