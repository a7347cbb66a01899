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
 * The keys are actions, attributes and hideAttachmentsButton, while the locals are
 * actionButtonsState and attributeButtonsState. Only the index order links the two.
 */
object TrixStateMessageDataSerializer : ClassSerializer {
    override val descriptor: DescriptorTable =
        ClassDescriptorBuilder("com.evberio.shared.library.trix.model.TrixStateMessageData", this, 3).apply {
            addElement("actions", true)
            addElement("attributes", true)
            addElement("hideAttachmentsButton", true)
        }

    /**
     * Must match the descriptor order. Index 1 nests the TrixAttributeState serializer.
     */
    override fun childSerializers(): Array<Serializer<*>> = arrayOf(
        c_2.c0(TrixActionStateSerializer),
        c_2.c0(TrixAttributeStateSerializer),
        c_2.c0(BooleanSerializer)
    )

    override fun deserialize(decoder: Decoder): TrixStateMessageData {
        val dec: Reader = decoder.beginStructure(descriptor)
        // Bits 1, 2 and 4 track the three keys. For example, reading only "attributes" gives seen
        // = 2.
        var seen = 0
        var actionButtonsState: TrixActionState? = null
        var attributeButtonsState: TrixAttributeState? = null
        var hideAttachmentsButton: Boolean? = null
        while (true) {
            // An unknown index throws instead of being skipped, so extra keys fail the decode.
            when (val i = dec.decodeElementIndex(descriptor)) {
                -1 -> break
                0 -> {
                    actionButtonsState = dec.decodeNullableElement(
                        descriptor,
                        0,
                        TrixActionStateSerializer,
                        actionButtonsState
                    ) as TrixActionState?
                    seen = seen or 1
                }
                1 -> {
                    attributeButtonsState = dec.decodeNullableElement(
                        descriptor,
                        1,
                        TrixAttributeStateSerializer,
                        attributeButtonsState
                    ) as TrixAttributeState?
                    seen = seen or 2
                }
                2 -> {
                    hideAttachmentsButton = dec.decodeNullableElement(
                        descriptor,
                        2,
                        BooleanSerializer,
                        hideAttachmentsButton
                    ) as Boolean?
                    seen = seen or 4
                }
                else -> throw UnknownFieldException(i)
            }
        }
        dec.endStructure(descriptor)
        // seen is passed along with the values, like the seenFields constructors of the other
        // models.
        return TrixStateMessageData(
            seen,
            actionButtonsState,
            attributeButtonsState,
            hideAttachmentsButton
        )
    }

    override fun serialize(encoder: Encoder, value: Any) {
        value as TrixStateMessageData
        val output: Writer = encoder.beginStructure(descriptor)
        // Each element is omitted when null unless the format asks for defaults.
        if (output.shouldEncodeDefaults(descriptor) || value.actionButtonsState != null) output.encodeNullableElement(
            descriptor,
            0,
            TrixActionStateSerializer,
            value.actionButtonsState
        )
        if (output.shouldEncodeDefaults(descriptor) || value.attributeButtonsState != null) output.encodeNullableElement(
            descriptor,
            1,
            TrixAttributeStateSerializer,
            value.attributeButtonsState
        )
        if (output.shouldEncodeDefaults(descriptor) || value.hideAttachmentsButton != null) output.encodeNullableElement(
            descriptor,
            2,
            BooleanSerializer,
            value.hideAttachmentsButton
        )
        output.endStructure(descriptor)
    }
}
