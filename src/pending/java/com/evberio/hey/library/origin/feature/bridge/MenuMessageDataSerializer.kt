/*
 * Serializes ItemListData as four optional elements: groups, items, footer and filterable. The two
 * list serializers are taken from ItemListData.childSerializers through .value and cast, so the
 * same entries are used in both directions. deserialize marks each element it reads in seen. After
 * endStructure it fills every absent element from a freshly built ItemListData(). serialize writes
 * all four elements every time, including values equal to the defaults.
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

object MenuMessageDataSerializer : GeneratedSerializer<ItemListData> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.evberio.hey.library.origin.feature.bridge.MenuComponent.MessageData", this, 4)
    .apply {
      // true marks each element as optional, so an input with none of them still decodes.
      addElement("groups", true)
      addElement("items", true)
      addElement("footer", true)
      addElement("filterable", true)
    }

  /**
   * Index order must match the addElement calls: 0 groups, 1 items, 2 nullable footer, 3
   * filterable.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    ItemListData.childSerializers[0].value as KSerializer<*>,
    ItemListData.childSerializers[1].value as KSerializer<*>,
    String.serializer().nullable,
    Boolean.serializer(),
  )

  /**
   * The unchecked casts assume entry 0 handles List<ItemGroup> and entry 1 handles List<Item>.
   */
  @Suppress("UNCHECKED_CAST")
  override fun deserialize(decoder: Decoder): ItemListData {
    val dOut = decoder.beginStructure(descriptor)
    var seen = 0
    var groups: List<ItemGroup>? = null
    var items: List<Item>? = null
    var footer: String? = null
    // This false is used only when bit 3 is set. Otherwise filterable comes from ItemListData().
    var filterable = false
    var input = 1

    while (input != 0) {
      when (val index = dOut.decodeElementIndex(descriptor)) {
        0 -> {
          groups = dOut.decodeSerializableElement(
            descriptor,
            0,
            ItemListData.childSerializers[0].value as KSerializer<List<ItemGroup>>,
            groups
          )

          seen = seen or 0b0001
        }

        1 -> {
          items = dOut.decodeSerializableElement(
            descriptor,
            1,
            ItemListData.childSerializers[1].value as KSerializer<List<Item>>,
            items
          )

          seen = seen or 0b0010
        }

        2 -> {
          // footer may decode as null, and bit 2 is still set, so an explicit null replaces the
          // class default for footer.
          footer = dOut.decodeNullableSerializableElement(
            descriptor,
            2,
            String.serializer(),
            footer
          )

          seen = seen or 0b0100
        }

        3 -> {
          filterable = dOut.decodeBooleanElement(descriptor, 3)
          seen = seen or 0b1000
        }

        CompositeDecoder.DECODE_DONE -> {
          input = 0
        }

        else -> throw UnknownFieldException(index)
      }
    }

    dOut.endStructure(descriptor)
    // Elements missing from the input keep the class defaults.
    val defaults = ItemListData()
    // For input with only items present, seen is 0b0010, so groups, footer and filterable come
    // from defaults and items from the decoded list.
    return ItemListData(
      if ((seen and 0b0001) != 0) groups!! else defaults.groups,
      if ((seen and 0b0010) != 0) items!! else defaults.items,
      if ((seen and 0b0100) != 0) footer else defaults.footer,
      if ((seen and 0b1000) != 0) filterable else defaults.filterable,
    )
  }

  @Suppress("UNCHECKED_CAST")
  override fun serialize(encoder: Encoder, value: ItemListData) {
    val dOut = encoder.beginStructure(descriptor)
    // shouldEncodeElementDefault is never consulted here, so every element is written whatever its
    // value.
    dOut.encodeSerializableElement(
      descriptor,
      0,
      ItemListData.childSerializers[0].value as KSerializer<List<ItemGroup>>,
      value.groups
    )

    dOut.encodeSerializableElement(
      descriptor,
      1,
      ItemListData.childSerializers[1].value as KSerializer<List<Item>>,
      value.items
    )

    // A null footer is written as an explicit null, not left out.
    dOut.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.footer)
    dOut.encodeBooleanElement(descriptor, 3, value.filterable)
    dOut.endStructure(descriptor)
  }
}
