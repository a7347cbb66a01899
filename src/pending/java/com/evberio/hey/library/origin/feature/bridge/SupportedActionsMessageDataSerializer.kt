/*
 * Encodes and decodes HandoffComponent.SupportedActionsMessageData as a structure with one
 * required element, actions, a nullable list of BridgeMenuItem. The element's serializer is not
 * held here: both directions read the lazy entry 0 of the class's childSerializers array, so the
 * list format is defined in one place.
 */
package com.evberio.hey.library.origin.feature.bridge

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object SupportedActionsMessageDataSerializer : GeneratedSerializer<HandoffComponent.SupportedActionsMessageData> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.evberio.hey.library.origin.feature.bridge.HandoffComponent.SupportedActionsMessageData", this, 1).apply {
        addElement("actions", false)
    }
    /**
     * Reading value forces the lazy serializer on first use.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        HandoffComponent.SupportedActionsMessageData.childSerializers[0].value
    )

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: HandoffComponent.SupportedActionsMessageData) {
        val descriptor = descriptor
        val outputBuilder = encoder.beginStructure(descriptor)
        // The cast is needed because the shared array holds KSerializer<*>, and it holds only
        // while entry 0 serializes a nullable BridgeMenuItem list.
        outputBuilder.encodeSerializableElement(
            descriptor,
            0,
            HandoffComponent.SupportedActionsMessageData.childSerializers[0].value as KSerializer<List<BridgeMenuItem>?>,
            value.actions,
        )
        outputBuilder.endStructure(descriptor)
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): HandoffComponent.SupportedActionsMessageData {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        val v: Array<Lazy<KSerializer<*>>> = HandoffComponent.SupportedActionsMessageData.childSerializers

        var cond = true
        var index = 0
        // Stays null, with the mask bit clear, when the input has no actions key.
        var actions: List<BridgeMenuItem>? = null

        while (cond) {
            when (val prop = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> cond = false
                0 -> {
                    // The value read so far is passed as the previous one, for a repeated actions
                    // key.
                    actions = composite.decodeSerializableElement(
                        descriptor,
                        0,
                        v[0].value as KSerializer<List<BridgeMenuItem>?>,
                        actions,
                    )
                    // Bit 1 marks actions as present, and the mask and list go to the constructor.
                    index = index or 1
                }
                else -> throw UnknownFieldException(prop)
            }
        }
        composite.endStructure(descriptor)
        return HandoffComponent.SupportedActionsMessageData(index, actions)
    }
}
