package trix

import app.di.BooleanSerializer
import app.di.ClassDescriptorBuilder
import app.di.ClassSerializer
import app.readers.Decoder
import app.readers.Encoder
import app.readers.Reader
import app.readers.Writer
import kotlinx.serialization.UnknownFieldException
import metadata.kinds.DescriptorTable
import serializers.Serializer

/**
 * value is required, and serialize always writes it, even when it is false.
 */
object HrefBooleanValueSerializer : ClassSerializer {
    override val descriptor: DescriptorTable =
        ClassDescriptorBuilder("com.evberio.shared.library.trix.model.Href.BooleanValue", this, 1).apply {
            addElement("value", false)
        }

    override fun childSerializers(): Array<Serializer<*>> = arrayOf(BooleanSerializer)

    override fun deserialize(decoder: Decoder): Href.BooleanValue {
        val dec: Reader = decoder.beginStructure(descriptor)
        var seen = 0
        // false is only a starting value. seen is passed along, so the constructor receives
        // whether the key was read.
        var value = false
        while (true) {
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
        // seen is 0 when "value" never appeared and 1 when it was read.
        return Href.BooleanValue(seen, value)
    }

    override fun serialize(encoder: Encoder, value: Any) {
        value as Href.BooleanValue
        val output: Writer = encoder.beginStructure(descriptor)
        output.encodeBooleanElement(
            descriptor, 0, value.value
        )
        output.endStructure(descriptor)
    }
}
