/*
 * Encodes and decodes EnableZoomMessageData as a one-field structure whose element 0 is the
 * boolean enablePageZoom. Encoding writes only that element inside encodeStructure. Decoding reads
 * indices until DECODE_DONE and keeps the last value read. It then gives the seen flag and the
 * value to the two-argument constructor for the presence check.
 */
package com.evberio.hey.library.origin.feature.bridge

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/** The serializer of the page-zoom reply: one required element, "enablePageZoom". */
object PageZoomEnableMessageDataSerializer : KSerializer<EnableZoomMessageData> {
    /**
     * The serial name is the nested PageZoomComponent.EnableZoomMessageData, not this serializer's
     * own name.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.evberio.hey.library.origin.feature.bridge.PageZoomComponent.EnableZoomMessageData") {
            element<Boolean>("enablePageZoom")
        }

    override fun serialize(encoder: Encoder, value: EnableZoomMessageData) =
        encoder.encodeStructure(descriptor) { encodeBooleanElement(descriptor, 0, value.enablePageZoom) }

    /** The constructor it calls refuses data without the element (bit 0 of seen clear). */
    override fun deserialize(decoder: Decoder): EnableZoomMessageData = decoder.decodeStructure(descriptor) {
        var seen = 0
        // This false is only a placeholder: without the element, seen stays 0.
        var enablePageZoom = false
        // The break in the DECODE_DONE branch leaves the while loop, and decodeStructure then ends
        // the structure. Any other index throws, for example "Unexpected index 1".
        while (true) when (val index = decodeElementIndex(descriptor)) {
            0 -> enablePageZoom = decodeBooleanElement(descriptor, 0).also { seen = 1 }
            CompositeDecoder.DECODE_DONE -> break
            else -> throw SerializationException("Unexpected index $index")
        }
        EnableZoomMessageData(seen, enablePageZoom)
    }
}
