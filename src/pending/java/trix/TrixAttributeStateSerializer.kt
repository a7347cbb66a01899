package trix

import app.di.BooleanSerializer
import app.di.ClassDescriptorBuilder
import app.di.ClassSerializer
import app.readers.Decoder
import app.readers.Encoder
import app.readers.Reader
import app.readers.Writer
import com.bumptech.glide.c_2
import kotlinx.serialization.UnknownFieldException
import metadata.kinds.DescriptorTable
import serializers.Serializer

/**
 * Element order in the descriptor fixes indexes 0 to 8 for both decode and encode. Reordering
 * elements would shift every index below.
 */
object TrixAttributeStateSerializer : ClassSerializer {
    /**
     * All nine elements are marked optional, so a missing key leaves its field null instead of
     * failing.
     */
    override val descriptor: DescriptorTable =
        ClassDescriptorBuilder("com.evberio.shared.library.trix.model.TrixAttributeState", this, 9).apply {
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
     * Must list one entry per descriptor element, in the same order. Index 8 uses Href's
     * serializer.
     */
    override fun childSerializers(): Array<Serializer<*>> = arrayOf(
        c_2.c0(BooleanSerializer),
        c_2.c0(BooleanSerializer),
        c_2.c0(BooleanSerializer),
        c_2.c0(BooleanSerializer),
        c_2.c0(BooleanSerializer),
        c_2.c0(BooleanSerializer),
        c_2.c0(BooleanSerializer),
        c_2.c0(BooleanSerializer),
        c_2.c0(Href.serializer())
    )

    override fun deserialize(decoder: Decoder): TrixAttributeState {
        val dec: Reader = decoder.beginStructure(descriptor)
        // Bit n is set once element n is read. For example, bold and href present gives 1 or 256 =
        // 257.
        var seen = 0
        var bold: Boolean? = null
        var italic: Boolean? = null
        var strike: Boolean? = null
        var heading1: Boolean? = null
        var quote: Boolean? = null
        var code: Boolean? = null
        var bullet: Boolean? = null
        var number: Boolean? = null
        var href: Href? = null
        // Keys may come in any order until -1 ends the structure. Any index outside 0 to 8 throws
        // UnknownFieldException instead of being skipped.
        while (true) {
            when (val i = dec.decodeElementIndex(descriptor)) {
                -1 -> break
                0 -> {
                    // The earlier value is passed back in, so a repeated key is decoded with the
                    // previous one available.
                    bold = dec.decodeNullableElement(
                        descriptor,
                        0,
                        BooleanSerializer,
                        bold
                    ) as Boolean?
                    seen = seen or 1
                }
                1 -> {
                    italic = dec.decodeNullableElement(
                        descriptor,
                        1,
                        BooleanSerializer,
                        italic
                    ) as Boolean?
                    seen = seen or 2
                }
                2 -> {
                    strike = dec.decodeNullableElement(
                        descriptor,
                        2,
                        BooleanSerializer,
                        strike
                    ) as Boolean?
                    seen = seen or 4
                }
                3 -> {
                    heading1 = dec.decodeNullableElement(
                        descriptor,
                        3,
                        BooleanSerializer,
                        heading1
                    ) as Boolean?
                    seen = seen or 8
                }
                4 -> {
                    quote = dec.decodeNullableElement(
                        descriptor,
                        4,
                        BooleanSerializer,
                        quote
                    ) as Boolean?
                    seen = seen or 16
                }
                5 -> {
                    code = dec.decodeNullableElement(
                        descriptor,
                        5,
                        BooleanSerializer,
                        code
                    ) as Boolean?
                    seen = seen or 32
                }
                6 -> {
                    bullet = dec.decodeNullableElement(
                        descriptor,
                        6,
                        BooleanSerializer,
                        bullet
                    ) as Boolean?
                    seen = seen or 64
                }
                7 -> {
                    number = dec.decodeNullableElement(
                        descriptor,
                        7,
                        BooleanSerializer,
                        number
                    ) as Boolean?
                    seen = seen or 128
                }
                // Href has its own serializer, so the nested structure is decoded by it rather
                // than here.
                8 -> {
                    href = dec.decodeNullableElement(
                        descriptor,
                        8,
                        Href.serializer(),
                        href
                    ) as Href?
                    seen = seen or 256
                }
                else -> throw UnknownFieldException(i)
            }
        }
        // endStructure must run after the loop and before the object is built.
        dec.endStructure(descriptor)
        // seen lets the constructor keep a field null when its key was never read.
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

    /**
     * The cast throws ClassCastException if value is not a TrixAttributeState.
     */
    override fun serialize(encoder: Encoder, value: Any) {
        value as TrixAttributeState
        val output: Writer = encoder.beginStructure(descriptor)
        // A null field is skipped unless the format asks for defaults, so normally only set
        // attributes are written.
        if (output.shouldEncodeDefaults(descriptor) || value.bold != null) output.encodeNullableElement(
            descriptor, 0, BooleanSerializer,
            value.bold
        )
        if (output.shouldEncodeDefaults(descriptor) || value.italic != null) output.encodeNullableElement(
            descriptor, 1, BooleanSerializer,
            value.italic
        )
        if (output.shouldEncodeDefaults(descriptor) || value.strike != null) output.encodeNullableElement(
            descriptor, 2, BooleanSerializer,
            value.strike
        )
        if (output.shouldEncodeDefaults(descriptor) || value.heading1 != null) output.encodeNullableElement(
            descriptor, 3, BooleanSerializer,
            value.heading1
        )
        if (output.shouldEncodeDefaults(descriptor) || value.quote != null) output.encodeNullableElement(
            descriptor, 4, BooleanSerializer,
            value.quote
        )
        if (output.shouldEncodeDefaults(descriptor) || value.code != null) output.encodeNullableElement(
            descriptor, 5, BooleanSerializer,
            value.code
        )
        if (output.shouldEncodeDefaults(descriptor) || value.bullet != null) output.encodeNullableElement(descriptor, 6, BooleanSerializer, value.bullet)
        if (output.shouldEncodeDefaults(descriptor) || value.number != null) output.encodeNullableElement(descriptor, 7, BooleanSerializer, value.number)
        if (output.shouldEncodeDefaults(descriptor) || value.href != null) output.encodeNullableElement(
            descriptor, 8, Href.serializer(),
            value.href
        )
        output.endStructure(descriptor)
    }
}
