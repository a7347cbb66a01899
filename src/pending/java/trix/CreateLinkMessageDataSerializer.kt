package trix

import app.di.ClassDescriptorBuilder
import app.di.ClassSerializer
import app.di.StringSerializer
import app.readers.Decoder
import app.readers.Encoder
import app.readers.Reader
import app.readers.Writer
import kotlinx.serialization.UnknownFieldException
import metadata.kinds.DescriptorTable
import serializers.Serializer

/**
 * attribute is optional and url, stored under the key "value", is required. The missing-url check
 * happens in the seenFields constructor.
 */
object CreateLinkMessageDataSerializer : ClassSerializer {
    override val descriptor: DescriptorTable =
        ClassDescriptorBuilder("com.evberio.shared.library.trix.model.CreateLinkMessageData", this, 2).apply {
            addElement("attribute", true)
            addElement("value", false)
        }

    override fun childSerializers(): Array<Serializer<*>> = arrayOf(StringSerializer, StringSerializer)

    override fun deserialize(decoder: Decoder): CreateLinkMessageData {
        val dec: Reader = decoder.beginStructure(descriptor)
        // Bit 1 marks attribute and bit 2 marks url. For example, only "value" present gives seen
        // = 2.
        var seen = 0
        var attribute: String? = null
        var url: String? = null
        while (true) {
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
        return CreateLinkMessageData(
            seen,
            attribute,
            url
        )
    }

    override fun serialize(encoder: Encoder, value: Any) {
        value as CreateLinkMessageData
        val output: Writer = encoder.beginStructure(descriptor)
        output.encodeStringElement(
            descriptor, 0, value.attribute
        )
        // Both strings are always written, including a default "href" attribute.
        output.encodeStringElement(descriptor, 1, value.url)
        output.endStructure(descriptor)
    }
}
