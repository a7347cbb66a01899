/*
 * Serializes CreateLinkMessageData as an object with two keys: "attribute", and "value", which
 * carries the url property. deserialize reads the keys in whatever order the decoder reports them
 * and records each read as a bit in seen. It then passes the mask and the raw values to the data
 * class's secondary constructor, which applies the "href" default and rejects a missing "value".
 * serialize writes both keys every time.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package trix

import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.KSerializer

object CreateLinkMessageDataSerializer : GeneratedSerializer<CreateLinkMessageData> {
    /**
     * Index 0, "attribute", is optional. Index 1, "value", is required and holds url.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.evberio.shared.library.trix.model.CreateLinkMessageData", this, 2).apply {
            addElement("attribute", true)
            addElement("value", false)
        }

    /**
     * The order matches the descriptor, which looks up element serializers here by index.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer, StringSerializer)

    override fun deserialize(decoder: Decoder): CreateLinkMessageData {
        val dec: CompositeDecoder = decoder.beginStructure(descriptor)
        var seen = 0
        var attribute: String? = null
        var url: String? = null
        while (true) {
            // Indexes follow addElement order and -1 ends the loop. A key read twice keeps its
            // last value, and any other index throws UnknownFieldException.
            when (val i = dec.decodeElementIndex(descriptor)) {
                -1 -> break
                0 -> {
                    attribute = dec.decodeStringElement(
                        descriptor,
                        0
                    )
                    seen = seen or 1
                }
                1 -> {
                    url = dec.decodeStringElement(
                        descriptor,
                        1
                    )
                    seen = seen or 2
                }
                else -> throw UnknownFieldException(i)
            }
        }
        dec.endStructure(descriptor)
        // With seen 2 and no attribute, the result's attribute is "href". With seen 1 the
        // constructor throws, because "value" is required.
        return CreateLinkMessageData(
            seen,
            attribute,
            url
        )
    }

    override fun serialize(encoder: Encoder, value: CreateLinkMessageData) {
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        // attribute is written even when it equals the "href" default.
        output.encodeStringElement(
            descriptor, 0, value.attribute
        )
        output.encodeStringElement(descriptor, 1, value.url)
        output.endStructure(descriptor)
    }
}
