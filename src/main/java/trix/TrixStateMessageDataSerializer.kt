/*
 * Serializes TrixStateMessageData with three optional, nullable elements: "actions" through
 * TrixActionStateSerializer, "attributes" through TrixAttributeStateSerializer, and a boolean
 * "hideAttachmentsButton". The keys differ from the property names: actions maps to
 * actionButtonsState and attributes to attributeButtonsState. deserialize collects whichever keys
 * appear, in any order, and passes the three values positionally to the constructor. serialize
 * leaves out null fields unless the format asks for defaults.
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

object TrixStateMessageDataSerializer : GeneratedSerializer<TrixStateMessageData> {
    /**
     * Index order 0..2 is shared by the descriptor, childSerializers, deserialize and serialize.
     * Reordering one without the others mixes up the fields.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.evberio.shared.library.trix.model.TrixStateMessageData", this, 3).apply {
            addElement("actions", true)
            addElement("attributes", true)
            addElement("hideAttachmentsButton", true)
        }

    /**
     * The descriptor takes element serializers from here by index, so these must line up with the
     * names above.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        TrixActionStateSerializer.nullable,
        TrixAttributeStateSerializer.nullable,
        BooleanSerializer.nullable
    )

    override fun deserialize(decoder: Decoder): TrixStateMessageData {
        val dec: CompositeDecoder = decoder.beginStructure(descriptor)
        var seen = 0
        var actionButtonsState: TrixActionState? = null
        var attributeButtonsState: TrixAttributeState? = null
        var hideAttachmentsButton: Boolean? = null
        while (true) {
            // -1 ends the loop. Unknown indexes throw, and a repeated key keeps its last value.
            when (val i = dec.decodeElementIndex(descriptor)) {
                -1 -> break
                0 -> {
                    actionButtonsState = dec.decodeNullableSerializableElement(
                        descriptor,
                        0,
                        TrixActionStateSerializer,
                        actionButtonsState
                    )
                    seen = seen or 1
                }
                1 -> {
                    // The nested attributes object is read with TrixAttributeStateSerializer, so
                    // its own absent keys become nulls inside that object.
                    attributeButtonsState = dec.decodeNullableSerializableElement(
                        descriptor,
                        1,
                        TrixAttributeStateSerializer,
                        attributeButtonsState
                    )
                    seen = seen or 2
                }
                2 -> {
                    hideAttachmentsButton = dec.decodeNullableSerializableElement(
                        descriptor,
                        2,
                        BooleanSerializer,
                        hideAttachmentsButton
                    )
                    seen = seen or 4
                }
                else -> throw UnknownFieldException(i)
            }
        }
        dec.endStructure(descriptor)
        // Every field is optional, so seen is not needed to build the result.
        return TrixStateMessageData(
            actionButtonsState,
            attributeButtonsState,
            hideAttachmentsButton
        )
    }

    /**
     * Example: when the format does not ask for defaults, a value with only hideAttachmentsButton
     * set to true writes just that one key.
     */
    override fun serialize(encoder: Encoder, value: TrixStateMessageData) {
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.actionButtonsState != null) output.encodeNullableSerializableElement(
            descriptor,
            0,
            TrixActionStateSerializer,
            value.actionButtonsState
        )
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.attributeButtonsState != null) output.encodeNullableSerializableElement(
            descriptor,
            1,
            TrixAttributeStateSerializer,
            value.attributeButtonsState
        )
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.hideAttachmentsButton != null) output.encodeNullableSerializableElement(
            descriptor,
            2,
            BooleanSerializer,
            value.hideAttachmentsButton
        )
        output.endStructure(descriptor)
    }
}
