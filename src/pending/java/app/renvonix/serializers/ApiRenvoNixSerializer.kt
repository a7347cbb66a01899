/*
 * Converts ApiRenvoNix to and from a structure with a single optional element, "items", whose
 * serializer is taken from ApiRenvoNix.childSerializers. Decoding loops until DECODE_DONE, keeps
 * the last decoded list and a one-bit mask, and builds the model from both. Encoding writes items
 * only when the list is non-empty or output.g(descriptor) returns true, so an empty list can
 * produce an empty structure. Any element index other than 0 aborts decoding with
 * UnknownFieldException.
 */
package app.renvonix.serializers

import com.evberio.heyshared.library.models.renvonix.ApiRenvoNix
import com.evberio.heyshared.library.models.renvonix.ApiRenvoNixItem
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object ApiRenvoNixSerializer : GeneratedSerializer<Any> {
    /**
     * One element, flagged optional, so a missing items key is not an error at the descriptor
     * level.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.evberio.heyshared.library.models.renvonix.ApiRenvoNix", this, 1).apply {
        addElement("items", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Reads the model's shared serializer for index 0, the same one deserialize and serialize
        // use.
        return arrayOf(ApiRenvoNix.childSerializers[0].value)
    }

    override fun deserialize(decoder: Decoder): Any {
        val composite = decoder.beginStructure(descriptor)
        val _childSerializers = ApiRenvoNix.childSerializers
        var encodeDefaults = true
        var seen: List<*>? = null
        // Bit 0 records whether items appeared; ApiRenvoNix receives the mask alongside the value.
        var bitMask0 = 0

        while (encodeDefaults) {
            when (val i = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> encodeDefaults = false
                0 -> {
                    // The previously decoded list is passed in as the prior value for the same
                    // index.
                    seen = composite.decodeSerializableElement(
                        descriptor,
                        0,
                        _childSerializers[0].value as KSerializer<Any?>,
                        seen,
                    ) as List<*>?
                    bitMask0 = bitMask0 or 0x00000001
                }
                else -> throw UnknownFieldException(i)
            }
        }

        composite.endStructure(descriptor)
        // An empty input structure gives a null list with mask 0, and the constructor decides the
        // value.
        return ApiRenvoNix(bitMask0, seen)
    }

    override fun serialize(encoder: Encoder, value: Any) {
        // Any other type fails here with ClassCastException.
        val target = value as ApiRenvoNix
        val output = encoder.beginStructure(descriptor)
        val _childSerializers = ApiRenvoNix.childSerializers
        // The items are left out while they hold the default empty list.
        if (output.g(descriptor) || target.items != listOf<ApiRenvoNixItem>()) {
            output.encodeSerializableElement(
                descriptor,
                0,
                _childSerializers[0].value as KSerializer<Any?>,
                target.items,
            )
        }
        // Closes the structure whether or not items was written.
        output.endStructure(descriptor)
    }
}
