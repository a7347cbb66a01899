/*
 * Serializes ChangeData as two optional nullable elements, title and displayOnPlatform.
 * deserialize starts both at null and returns whatever was decoded, so an absent element and an
 * explicit null produce the same ChangeData. serialize leaves out an element whose value is null,
 * unless the encoder asks for defaults through shouldEncodeElementDefault.
 */
@file:OptIn(InternalSerializationApi::class)

package com.evberio.hey.library.origin.feature.bridge

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object PageChangeMessageDataSerializer : GeneratedSerializer<ChangeData> {
  /**
   * Two elements, both marked optional by true.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.evberio.hey.library.origin.feature.bridge.PageComponent.ChangeMessageData", this, 2)
    .apply {
      addElement("title", true)
      addElement("displayOnPlatform", true)
    }

  /**
   * Both child serializers are nullable, matching the null either element may carry.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    String.serializer().nullable,
    Boolean.serializer().nullable,
  )

  override fun deserialize(decoder: Decoder): ChangeData {
    val dOut = decoder.beginStructure(descriptor)
    var seen = 0
    var title: String? = null
    // Both values begin as null, which is the result when an element is missing from the input.
    var displayOnPlatform: Boolean? = null
    var input = 1

    while (input != 0) {
      when (val index = dOut.decodeElementIndex(descriptor)) {
        0 -> {
          // An explicit null is accepted, so a title given as null leaves title null.
          title = dOut.decodeNullableSerializableElement(descriptor, 0, String.serializer(), title)
          seen = seen or 0b0001
        }

        1 -> {
          // Any of true, false or null may be decoded, and the last occurrence wins.
          displayOnPlatform =
            dOut.decodeNullableSerializableElement(descriptor, 1, Boolean.serializer(), displayOnPlatform)

          seen = seen or 0b0010
        }

        CompositeDecoder.DECODE_DONE -> {
          input = 0
        }

        else -> throw UnknownFieldException(index)
      }
    }

    dOut.endStructure(descriptor)
    // No presence check is made; missing elements arrive here as null.
    return ChangeData(title, displayOnPlatform)
  }

  override fun serialize(encoder: Encoder, value: ChangeData) {
    val title = value.title
    val displayOnPlatform = value.displayOnPlatform
    val dOut = encoder.beginStructure(descriptor)
    // Null is treated as the default. With title null and an encoder that does not encode
    // defaults, such as Json with encodeDefaults off, the title element is omitted.
    if (dOut.shouldEncodeElementDefault(
        descriptor,
        0
      ) || title != null
    ) {
      dOut.encodeNullableSerializableElement(descriptor, 0, String.serializer(), title)
    }

    // The same rule applies to displayOnPlatform: true or false is always written, and null only
    // when defaults are encoded.
    if (dOut.shouldEncodeElementDefault(
        descriptor,
        1
      ) || displayOnPlatform != null
    ) {
      dOut.encodeNullableSerializableElement(
        descriptor,
        1,
        Boolean.serializer(),
        displayOnPlatform
      )
    }

    dOut.endStructure(descriptor)
  }
}
