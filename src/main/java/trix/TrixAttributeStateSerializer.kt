/*
 * Serializes TrixAttributeState, whose nine elements are all optional and nullable: eight
 * booleans, plus an Href handled by Href's own serializer. deserialize walks the keys the decoder
 * reports, stores each value and ORs that element's bit (1 shifted by its index) into seen. It
 * then closes the structure and hands the mask and values to the class's mask-taking constructor.
 * serialize skips null fields unless the format asks for defaults, so a state with only bold set
 * writes just "bold". The descriptor, childSerializers and both the when and if chains must keep
 * the same index order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package trix

import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.KSerializer

object TrixAttributeStateSerializer : GeneratedSerializer<TrixAttributeState> {
    /**
     * Names and indexes 0..8 follow the constructor's parameter order. The true flag marks each
     * element optional, so absent keys are not errors.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.evberio.shared.library.trix.model.TrixAttributeState", this, 9).apply {
            addElement("bold", true)
            addElement("italic", true)
            addElement("strike", true)
            addElement("heading1", true)
            addElement("quote", true)
            addElement("code", true)
            addElement("bullet", true)
            addElement("number", true)
            addElement("href", true)
        }

    /**
     * Same order as the descriptor, which fetches element serializers from this array by index, so
     * entry 8 must stay the Href one.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        BooleanSerializer.nullable,
        BooleanSerializer.nullable,
        BooleanSerializer.nullable,
        BooleanSerializer.nullable,
        BooleanSerializer.nullable,
        BooleanSerializer.nullable,
        BooleanSerializer.nullable,
        BooleanSerializer.nullable,
        Href.serializer().nullable
    )

    override fun deserialize(decoder: Decoder): TrixAttributeState {
        val dec: CompositeDecoder = decoder.beginStructure(descriptor)
        // Bit n records that element n was read: bold sets 1 and href sets 256. With nine bits,
        // seen stays below 512.
        var seen = 0
        // Every value starts as null, so an absent key and an explicit null end up with the same
        // value; only seen tells them apart.
        var bold: Boolean? = null
        var italic: Boolean? = null
        var strike: Boolean? = null
        var heading1: Boolean? = null
        var quote: Boolean? = null
        var code: Boolean? = null
        var bullet: Boolean? = null
        var number: Boolean? = null
        var href: Href? = null
        while (true) {
            // -1 ends the loop. A key read twice keeps its last value, and any index outside 0..8
            // throws UnknownFieldException.
            when (val i = dec.decodeElementIndex(descriptor)) {
                -1 -> break
                0 -> {
                    // The current value is passed in as the previous one. A null in the input
                    // decodes to null and still sets the bit.
                    bold = dec.decodeNullableSerializableElement(
                        descriptor,
                        0,
                        BooleanSerializer,
                        bold
                    )
                    seen = seen or 1
                }
                1 -> {
                    italic = dec.decodeNullableSerializableElement(
                        descriptor,
                        1,
                        BooleanSerializer,
                        italic
                    )
                    seen = seen or 2
                }
                2 -> {
                    strike = dec.decodeNullableSerializableElement(
                        descriptor,
                        2,
                        BooleanSerializer,
                        strike
                    )
                    seen = seen or 4
                }
                3 -> {
                    heading1 = dec.decodeNullableSerializableElement(
                        descriptor,
                        3,
                        BooleanSerializer,
                        heading1
                    )
                    seen = seen or 8
                }
                4 -> {
                    quote = dec.decodeNullableSerializableElement(
                        descriptor,
                        4,
                        BooleanSerializer,
                        quote
                    )
                    seen = seen or 16
                }
                5 -> {
                    code = dec.decodeNullableSerializableElement(
                        descriptor,
                        5,
                        BooleanSerializer,
                        code
                    )
                    seen = seen or 32
                }
                6 -> {
                    bullet = dec.decodeNullableSerializableElement(
                        descriptor,
                        6,
                        BooleanSerializer,
                        bullet
                    )
                    seen = seen or 64
                }
                7 -> {
                    number = dec.decodeNullableSerializableElement(
                        descriptor,
                        7,
                        BooleanSerializer,
                        number
                    )
                    seen = seen or 128
                }
                8 -> {
                    // Href goes through its own serializer, so a nested object under "href" is
                    // decoded by that code rather than here.
                    href = dec.decodeNullableSerializableElement(
                        descriptor,
                        8,
                        Href.serializer(),
                        href
                    )
                    seen = seen or 256
                }
                else -> throw UnknownFieldException(i)
            }
        }
        // The structure is closed before the result is built. Example: for an input like
        // {"italic":false}, the mask is 2 and only italic is non-null.
        dec.endStructure(descriptor)
        return TrixAttributeState(
            seen,
            bold,
            italic,
            strike,
            heading1,
            quote,
            code,
            bullet,
            number,
            href
        )
    }

    override fun serialize(encoder: Encoder, value: TrixAttributeState) {
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        // A null field is skipped unless shouldEncodeElementDefault reports that the format wants
        // defaults; in that case it is written as null.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.bold != null) output.encodeNullableSerializableElement(
            descriptor, 0, BooleanSerializer,
            value.bold
        )
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.italic != null) output.encodeNullableSerializableElement(
            descriptor, 1, BooleanSerializer,
            value.italic
        )
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.strike != null) output.encodeNullableSerializableElement(
            descriptor, 2, BooleanSerializer,
            value.strike
        )
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.heading1 != null) output.encodeNullableSerializableElement(
            descriptor, 3, BooleanSerializer,
            value.heading1
        )
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.quote != null) output.encodeNullableSerializableElement(
            descriptor, 4, BooleanSerializer,
            value.quote
        )
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.code != null) output.encodeNullableSerializableElement(
            descriptor, 5, BooleanSerializer,
            value.code
        )
        if (output.shouldEncodeElementDefault(descriptor, 6) || value.bullet != null) output.encodeNullableSerializableElement(descriptor, 6, BooleanSerializer, value.bullet)
        if (output.shouldEncodeElementDefault(descriptor, 7) || value.number != null) output.encodeNullableSerializableElement(descriptor, 7, BooleanSerializer, value.number)
        // Href is written with its own serializer, the same one used to read it.
        if (output.shouldEncodeElementDefault(descriptor, 8) || value.href != null) output.encodeNullableSerializableElement(
            descriptor, 8, Href.serializer(),
            value.href
        )
        output.endStructure(descriptor)
    }
}
