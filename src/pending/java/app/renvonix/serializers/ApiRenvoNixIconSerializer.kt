/*
 * Converts ApiRenvoNixIcon to and from a two-element structure with the serial names "name" and
 * "android_url", both nullable strings. Decoding reads elements in whatever order the decoder
 * yields them and records each one found in a bit mask, which the model's constructor receives
 * along with the values. Encoding always writes both elements, nulls included, so nothing is
 * skipped as a default. The serializer is typed Any, so it relies on the cast inside serialize;
 * the item serializers reuse it for their icon element.
 */
package app.renvonix.serializers

import com.evberio.heyshared.library.models.renvonix.ApiRenvoNixIcon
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
object ApiRenvoNixIconSerializer : GeneratedSerializer<Any> {
    /**
     * Element indices 0 and 1 here must match the order used in childSerializers, deserialize and
     * serialize; neither element is flagged optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.evberio.heyshared.library.models.renvonix.ApiRenvoNixIcon", this, 2).apply {
        addElement("name", false)
        addElement("android_url", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer().nullable, String.serializer().nullable)
    }

    override fun deserialize(decoder: Decoder): Any {
        val composite = decoder.beginStructure(descriptor)
        // The loop runs while this flag is true; DECODE_DONE clears it.
        var encodeDefaults = true
        var seen: String? = null
        var seen1: String? = null
        // Bit 0 marks name, bit 1 marks android_url; input holding only name gives 0x1, both give
        // 0x3.
        var bitMask0 = 0

        while (encodeDefaults) {
            when (val i = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> encodeDefaults = false
                0 -> {
                    seen = composite.decodeNullableSerializableElement(
                        descriptor,
                        0,
                        String.serializer(),
                        seen
                    )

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

                else -> throw UnknownFieldException(i)
            }
        }

        composite.endStructure(descriptor)
        return ApiRenvoNixIcon(bitMask0, seen, seen1)
    }

    override fun serialize(encoder: Encoder, value: Any) {
        // Any other type fails here with ClassCastException, since the serializer accepts Any.
        val target = value as ApiRenvoNixIcon
        val output = encoder.beginStructure(descriptor)
        // A null name or url is still written as an element rather than left out.
        output.encodeNullableSerializableElement(
            descriptor,
            0,
            String.serializer(),
            target.name
        )
        output.encodeNullableSerializableElement(
            descriptor,
            1,
            String.serializer(),
            target.url
        )
        // endStructure must follow both element writes to close the structure opened above.
        output.endStructure(descriptor)
    }
}
