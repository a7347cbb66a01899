/*
 * Converts ApiSecondaryRenvoNixItem to and from three elements: title and app_url as plain strings
 * and a nullable icon handled by ApiRenvoNixIconSerializer. Decoding accepts the elements in any
 * order, marks each one seen in a bit mask, and passes mask and values to the model's constructor.
 * Encoding writes all three elements every time, with no default skipping. Element indices must
 * stay aligned across the descriptor, childSerializers, deserialize and serialize.
 */
package app.renvonix.serializers

import com.evberio.heyshared.library.models.renvonix.ApiRenvoNixIcon
import com.evberio.heyshared.library.models.renvonix.ApiSecondaryRenvoNixItem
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
object ApiSecondaryRenvoNixItemSerializer : GeneratedSerializer<Any> {
    /**
     * Unlike ApiRenvoNixItem, app_url here is a non-null string and no element is optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.evberio.heyshared.library.models.renvonix.ApiSecondaryRenvoNixItem", this, 3).apply {
        addElement("title", false)
        addElement("app_url", false)
        addElement("icon", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Order matches element indices 0, 1 and 2.
        return arrayOf(String.serializer(), String.serializer(), ApiRenvoNixIconSerializer.nullable)
    }

    override fun deserialize(decoder: Decoder): Any {
        val composite = decoder.beginStructure(descriptor)
        var encodeDefaults = true
        var seen: String? = null
        var seen1: String? = null
        var seen2: ApiRenvoNixIcon? = null
        // Bits 0x1, 0x2 and 0x4 mark title, app_url and icon; input with title and app_url only
        // gives 0x3.
        var bitMask0 = 0

        while (encodeDefaults) {
            when (val i = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> encodeDefaults = false
                0 -> {
                    seen = composite.decodeStringElement(descriptor, 0)
                    bitMask0 = bitMask0 or 0x00000001
                }

                1 -> {
                    // app_url is decoded as a plain string, so a null value in the input does not
                    // decode through this call.
                    seen1 = composite.decodeStringElement(descriptor, 1)
                    bitMask0 = bitMask0 or 0x00000002
                }

                2 -> {
                    // The cast is required because ApiRenvoNixIconSerializer is typed Any.
                    seen2 = composite.decodeNullableSerializableElement(
                        descriptor,
                        2,
                        ApiRenvoNixIconSerializer,
                        seen2
                    ) as ApiRenvoNixIcon?

                    bitMask0 = bitMask0 or 0x00000004
                }

                else -> throw UnknownFieldException(i)
            }
        }

        composite.endStructure(descriptor)
        // Absent strings reach the constructor as null with their mask bit clear.
        return ApiSecondaryRenvoNixItem(bitMask0, seen, seen1, seen2)
    }

    override fun serialize(encoder: Encoder, value: Any) {
        // Any other type fails here with ClassCastException.
        val target = value as ApiSecondaryRenvoNixItem
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, target.title)
        // The model's url property is written under the serial name "app_url".
        output.encodeStringElement(descriptor, 1, target.url)
        // A null icon is still written as an element.
        output.encodeNullableSerializableElement(
            descriptor,
            2,
            ApiRenvoNixIconSerializer,
            target.icon
        )
        // Closes the structure after all three elements.
        output.endStructure(descriptor)
    }
}
