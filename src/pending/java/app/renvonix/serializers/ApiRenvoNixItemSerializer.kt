/*
 * Converts ApiRenvoNixItem to and from six elements: a required title string, nullable app_url,
 * icon and platform, an optional menu_items list and an optional isCollapsed flag. Decoding
 * collects whichever elements arrive, in any order, sets one mask bit per element index, and hands
 * the mask and values to the model's constructor. Icons go through ApiRenvoNixIconSerializer, and
 * the list serializer comes from ApiRenvoNixItem.childSerializers, so both paths share it.
 * Encoding always writes the first four elements but writes menu_items and isCollapsed only when
 * they differ from their defaults or when output.g(descriptor) returns true.
 */
package app.renvonix.serializers

import com.evberio.heyshared.library.models.renvonix.ApiRenvoNixIcon
import com.evberio.heyshared.library.models.renvonix.ApiRenvoNixItem
import kotlinx.serialization.ExperimentalSerializationApi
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

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object ApiRenvoNixItemSerializer : GeneratedSerializer<Any> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.evberio.heyshared.library.models.renvonix.ApiRenvoNixItem", this, 6).apply {
        addElement("title", false)
        addElement("app_url", false)
        addElement("icon", false)
        addElement("platform", false)
        addElement("menu_items", true)
        addElement("isCollapsed", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Entries must stay in descriptor order 0 to 5; index 4 reuses the model's own list
        // serializer.
        val _childSerializers = ApiRenvoNixItem.childSerializers
        return arrayOf(
            String.serializer(),
            String.serializer().nullable,
            ApiRenvoNixIconSerializer.nullable,
            String.serializer().nullable,
            _childSerializers[4].value,
            Boolean.serializer(),
        )
    }

    override fun deserialize(decoder: Decoder): Any {
        val composite = decoder.beginStructure(descriptor)
        val _childSerializers = ApiRenvoNixItem.childSerializers
        var encodeDefaults = true
        var seen: String? = null
        var seen1: String? = null
        var seen2: ApiRenvoNixIcon? = null
        var seen3: String? = null
        var seen4: List<*>? = null
        var seen5 = false
        // Bits 0x01 to 0x20 follow element indices 0 to 5; input with only title and isCollapsed
        // gives 0x21.
        var bitMask0 = 0

        while (encodeDefaults) {
            when (val i = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> encodeDefaults = false
                0 -> {
                    // Title is decoded as a plain, non-null string, unlike the nullable elements
                    // that follow.
                    seen = composite.decodeStringElement(descriptor, 0)
                    bitMask0 = bitMask0 or 0x00000001
                }

                1 -> {
                    seen1 = composite.decodeNullableSerializableElement(
                        descriptor,
                        1,
                        String.serializer(),
                        seen1
                    )

                    bitMask0 = bitMask0 or 0x00000002
                }

                2 -> {
                    // The cast is needed because ApiRenvoNixIconSerializer produces Any.
                    seen2 = composite.decodeNullableSerializableElement(
                        descriptor,
                        2,
                        ApiRenvoNixIconSerializer,
                        seen2
                    ) as ApiRenvoNixIcon?

                    bitMask0 = bitMask0 or 0x00000004
                }

                3 -> {
                    seen3 = composite.decodeNullableSerializableElement(
                        descriptor,
                        3,
                        String.serializer(),
                        seen3
                    )

                    bitMask0 = bitMask0 or 0x00000008
                }

                4 -> {
                    // The list serializer is cast to KSerializer<Any?> so the generic decode call
                    // accepts it, and the result is cast back to a list.
                    seen4 = composite.decodeSerializableElement(
                        descriptor,
                        4,
                        _childSerializers[4].value as KSerializer<Any?>,
                        seen4,
                    ) as List<*>?

                    bitMask0 = bitMask0 or 0x00000010
                }

                5 -> {
                    // When isCollapsed is absent, seen5 keeps false and bit 0x20 stays clear.
                    seen5 = composite.decodeBooleanElement(descriptor, 5)
                    bitMask0 = bitMask0 or 0x00000020
                }

                else -> throw UnknownFieldException(i)
            }
        }

        composite.endStructure(descriptor)
        // A missing menu_items leaves seen4 null with bit 0x10 clear, so the constructor can tell
        // absent from present.
        return ApiRenvoNixItem(bitMask0, seen, seen1, seen2, seen3, seen4, seen5)
    }

    override fun serialize(encoder: Encoder, value: Any) {
        // Any value of another type fails here with ClassCastException.
        val target = value as ApiRenvoNixItem
        val output = encoder.beginStructure(descriptor)
        val _childSerializers = ApiRenvoNixItem.childSerializers
        output.encodeStringElement(descriptor, 0, target.title)
        output.encodeNullableSerializableElement(
            descriptor,
            1,
            String.serializer(),
            target.url
        )
        output.encodeNullableSerializableElement(
            descriptor,
            2,
            ApiRenvoNixIconSerializer,
            target.icon
        )
        output.encodeNullableSerializableElement(
            descriptor,
            3,
            String.serializer(),
            target.platform
        )
        // Optional fields are left out while they hold their defaults.
        if (output.g(descriptor) || target.menuItems != listOf<ApiRenvoNixItem>()) {
            output.encodeSerializableElement(
                descriptor,
                4,
                _childSerializers[4].value as KSerializer<Any?>,
                target.menuItems,
            )
        }
        // A false isCollapsed is omitted unless g returns true; true is always written.
        if (output.g(descriptor) || target.isCollapsed) {
            output.encodeBooleanElement(
                descriptor,
                5,
                target.isCollapsed
            )
        }
        // Closes the structure after every element, written or skipped.
        output.endStructure(descriptor)
    }
}
