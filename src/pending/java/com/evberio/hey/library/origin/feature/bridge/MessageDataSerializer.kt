/*
 * Hand-written kotlinx.serialization serializer for PrintComponent.MessageData, which has one
 * optional, nullable element, title. Decoding reads element indexes until the decoder reports it
 * is done. Encoding writes title only when it is set or the format asks for defaults.
 */
package com.evberio.hey.library.origin.feature.bridge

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

@OptIn(InternalSerializationApi::class)
object MessageDataSerializer : GeneratedSerializer<PrintComponent.MessageData> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.evberio.hey.library.origin.feature.bridge.PrintComponent.MessageData", this, 1).apply {
            // True marks title as optional, so input without it decodes with title left null.
            addElement("title", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            String.serializer().nullable,
        )

    override fun deserialize(decoder: Decoder): PrintComponent.MessageData {
        val d = decoder.beginStructure(descriptor)
        var field1: String? = null
        loop@ while (true) {
            // Indexes arrive in whatever order the format yields them; any index other than 0
            // throws UnknownFieldException.
            when (val i = d.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> field1 = d.decodeNullableSerializableElement(descriptor, 0, String.serializer(), field1)
                else -> throw UnknownFieldException(i)
            }
        }
        d.endStructure(descriptor)
        return PrintComponent.MessageData(
            field1,
        )
    }

    override fun serialize(encoder: Encoder, value: PrintComponent.MessageData) {
        val title = value.title
        val output = encoder.beginStructure(descriptor)
        // A null title is skipped unless the encoder is set to write defaults, so a null title
        // with defaults off gives an empty structure.
        if (output.shouldEncodeElementDefault(descriptor, 0) || title != null) {
            output.encodeNullableSerializableElement(descriptor, 0, String.serializer(), title)
        }
        output.endStructure(descriptor)
    }
}
