/*
 * Serializes BooleanValue as an object with one required boolean key, "value". deserialize loops
 * over the keys the decoder reports, keeps the last boolean read and sets bit 1 in seen. After the
 * structure is closed, a clear bit raises a missing-field error, so the placeholder false is never
 * returned for absent input. serialize writes the single key every time.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package trix

import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.KSerializer

object HrefBooleanValueSerializer : GeneratedSerializer<BooleanValue> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.evberio.shared.library.trix.model.Href.BooleanValue", this, 1).apply {
            addElement("value", false)
        }

    /**
     * One entry for the one element; the descriptor looks up element serializers here by index.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(BooleanSerializer)

    override fun deserialize(decoder: Decoder): BooleanValue {
        val dec: CompositeDecoder = decoder.beginStructure(descriptor)
        var seen = 0
        // false is only a starting value. seen records whether the key was read.
        var value = false
        while (true) {
            // Any index other than 0 or the end marker -1 is rejected as an unknown field.
            when (val i = dec.decodeElementIndex(descriptor)) {
                -1 -> break
                0 -> {
                    value =
                        dec.decodeBooleanElement(
                            descriptor,
                            0
                        )
                    seen = seen or 1
                }
                else -> throw UnknownFieldException(i)
            }
        }
        dec.endStructure(descriptor)
        // seen is 0 when "value" never appeared and 1 when it was read. "value" is required.
        if ((seen and 1) != 1) throwMissingFieldException(seen, 1, descriptor)
        return BooleanValue(value)
    }

    override fun serialize(encoder: Encoder, value: BooleanValue) {
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        // There is no default check here: "value" is required, so it is always written.
        output.encodeBooleanElement(
            descriptor, 0, value.value
        )
        output.endStructure(descriptor)
    }
}
