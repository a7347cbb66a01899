/*
 * Hand-written serializer for DialogMessageData, with elements title, an optional nullable
 * subtitle and a buttons list. The list serializer is taken from DialogMessageData's lazy
 * serializers array, so both directions share one instance. Decoding collects elements in any
 * order and requires only title and buttons. Encoding may leave out a null subtitle when the
 * format does not ask for defaults to be written.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.bridge.dialog

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
object DialogMessageSerializer : GeneratedSerializer<DialogMessageData> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.evberio.heyshared.library.bridgecomponents.components.CustomDialogComponent.MessageData") {
            element<String>("title")
            // isOptional lets decoding finish without this element, which is why its bit is left
            // out of the required mask below.
            element<String?>("subtitle", isOptional = true)
            element("buttons", ListSerializer(DialogButtonSerializer).descriptor)
        }


    override fun childSerializers(): Array<KSerializer<*>> {
        // Goes through the shared lazy slot, so childSerializers, deserialize and serialize all
        // use the same buttons serializer.
        val serializers = DialogMessageData.serializers
        return arrayOf<KSerializer<*>>(
            String.serializer(),
            String.serializer().nullable,
            serializers[2]!!.value as KSerializer<*>
        )
    }

    override fun deserialize(decoder: Decoder): DialogMessageData {
        val serializers = DialogMessageData.serializers
        var title: String? = null
        var subtitle: String? = null
        var buttons: List<DialogButton>? = null
        // Bit 1 marks title, bit 2 subtitle and bit 4 buttons.
        var seen = 0
        val structure = decoder.beginStructure(descriptor)

        while (true) {
            when (val count = structure.decodeElementIndex(descriptor)) {
                -1 -> break

                0 -> {
                    title = structure.decodeStringElement(descriptor, count)
                    seen = seen or 1
                }

                1 -> {
                    // The nullable decode accepts an explicit null, so subtitle can be present on
                    // the wire yet still null. The previous value is passed in for formats that
                    // merge repeated elements.
                    subtitle = structure.decodeNullableSerializableElement(descriptor, 1, String.serializer(), subtitle)
                    seen = seen or 2
                }

                2 -> {
                    // The prior list is handed over so a decoder that updates values can build on
                    // it; otherwise the newly read list replaces it.
                    buttons = structure.decodeSerializableElement(
                        descriptor, 2, serializers[2]!!.value as KSerializer<List<DialogButton>>, buttons
                    )
                    seen = seen or 4
                }

                else -> throw UnknownFieldException(count)
            }
        }

        structure.endStructure(descriptor)

        // Title and buttons are required; subtitle is optional.
        if (5 != (seen and 5)) {
            // Example: title and subtitle with no buttons gives seen = 3, and 3 and 5 = 1, which
            // is not 5, so this throws for buttons. Title and buttons alone give 5 and pass, with
            // subtitle left null.
            throwMissingFieldException(seen, 5, descriptor)
        }

        // The !! on title and buttons are covered by the mask check; subtitle stays nullable.
        return DialogMessageData(title!!, subtitle, buttons!!)
    }

    override fun serialize(encoder: Encoder, value: DialogMessageData) =
        encoder.encodeStructure(descriptor) {
            val serializers = DialogMessageData.serializers
            encodeStringElement(descriptor, index = 0, value.title)
            // The subtitle is skipped only when it is null and the format reports that defaults
            // need not be encoded; a non-null subtitle is always written.
            if (shouldEncodeElementDefault(descriptor, 1) || value.subtitle != null) {
                encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.subtitle)
            }
            encodeSerializableElement(
                descriptor, 2, serializers[2]!!.value as KSerializer<List<DialogButton>>, value.buttons
            )
        }
}
