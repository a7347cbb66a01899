/*
 * Maps SendLaterMessageData to and from a seven-element structure whose button elements are named
 * schedule, send and unschedule. Deserialize takes elements in whatever order the decoder yields
 * them and sets one bit per element in seen. After endStructure it demands the five required bits;
 * send and unschedule may be absent and stay null. Serialize writes the required elements in index
 * order, and writes each optional button only when it is non-null or the format asks for defaults.
 * Descriptor element order, childSerializers order and the index numbers in both methods must
 * agree.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.evberio.hey.library.origin.feature.bridge

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException
import kotlin.LazyThreadSafetyMode

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object SendLaterMessageDataSerializer : GeneratedSerializer<SendLaterMessageData> {
    /**
     * Must stay declared before descriptor, because the descriptor builder reads this delegate
     * during object initialization and an uninitialized delegate would fail. PUBLICATION may run
     * the initializer more than once under contention, but it publishes a single result.
     */
    private val datesSerializer: KSerializer<List<Option>> by lazy(LazyThreadSafetyMode.PUBLICATION) {
        ListSerializer(Option.serializer())
    }

    private val timesSerializer: KSerializer<List<Option>> by lazy(LazyThreadSafetyMode.PUBLICATION) {
        ListSerializer(Option.serializer())
    }

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.evberio.hey.library.origin.feature.bridge.SendLaterComponent.MessageData") {
        element("title", String.serializer().descriptor)
        element("description", String.serializer().descriptor)
        element("dates", datesSerializer.descriptor)
        element("times", timesSerializer.descriptor)
        element("schedule", SendLaterButtonSerializer.descriptor)
        element("send", SendLaterButtonSerializer.nullable.descriptor, isOptional = true)
        element("unschedule", SendLaterButtonSerializer.nullable.descriptor, isOptional = true)
    }

    /**
     * Listed in element index order, with the nullable wrapper for the two optional buttons to
     * match their descriptors.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer(), datesSerializer, timesSerializer, SendLaterButtonSerializer, SendLaterButtonSerializer.nullable, SendLaterButtonSerializer.nullable)

    override fun deserialize(decoder: Decoder): SendLaterMessageData {
        val composite = decoder.beginStructure(descriptor)
        var decoding = true
        var seen = 0
        var title: String? = null
        var description: String? = null
        var dates: List<Option>? = null
        var times: List<Option>? = null
        var scheduleButton: Button? = null
        var sendButton: Button? = null
        var unscheduleButton: Button? = null
        while (decoding) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> decoding = false
                0 -> {
                    title = composite.decodeStringElement(descriptor, 0)
                    // Bits: title 1, description 2, dates 4, times 8, schedule 16, send 32,
                    // unschedule 64.
                    seen = seen or 1
                }
                1 -> {
                    description = composite.decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    // Passes the value from an earlier dates key, or null, as the previous value.
                    dates = composite.decodeSerializableElement(descriptor, 2, datesSerializer, dates)
                    seen = seen or 4
                }
                3 -> {
                    times = composite.decodeSerializableElement(descriptor, 3, timesSerializer, times)
                    seen = seen or 8
                }
                4 -> {
                    scheduleButton = composite.decodeSerializableElement(descriptor, 4, SendLaterButtonSerializer, scheduleButton)
                    seen = seen or 16
                }
                5 -> {
                    // Nullable decode accepts an explicit null for send, which leaves sendButton
                    // null just as when the key is absent.
                    sendButton = composite.decodeNullableSerializableElement(descriptor, 5, SendLaterButtonSerializer, sendButton)
                    seen = seen or 32
                }
                6 -> {
                    unscheduleButton = composite.decodeNullableSerializableElement(descriptor, 6, SendLaterButtonSerializer, unscheduleButton)
                    seen = seen or 64
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // 31 is 1+2+4+8+16, the five required elements. Example: a payload without times gives
        // seen = 1|2|4|16 = 23, and 23 and 31 is 23, so this throws; the optional bits 32 and 64
        // are masked out.
        if ((seen and 31) != 31) {
            throwMissingFieldException(seen, 31, descriptor)
        }
        // The mask check guarantees the five !! operands were assigned; the two optional buttons
        // pass through as decoded or as null.
        return SendLaterMessageData(title!!, description!!, dates!!, times!!, scheduleButton!!, sendButton, unscheduleButton)
    }

    override fun serialize(encoder: Encoder, value: SendLaterMessageData) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.title)
        composite.encodeStringElement(descriptor, 1, value.description)
        composite.encodeSerializableElement(descriptor, 2, datesSerializer, value.dates)
        composite.encodeSerializableElement(descriptor, 3, timesSerializer, value.times)
        composite.encodeSerializableElement(descriptor, 4, SendLaterButtonSerializer, value.scheduleButton)
        // A null send button is omitted unless the encoder asks for defaults, matching its null
        // default in SendLaterMessageData.
        if (composite.shouldEncodeElementDefault(descriptor, 5) || value.sendButton != null) {
            composite.encodeNullableSerializableElement(descriptor, 5, SendLaterButtonSerializer, value.sendButton)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 6) || value.unscheduleButton != null) {
            composite.encodeNullableSerializableElement(descriptor, 6, SendLaterButtonSerializer, value.unscheduleButton)
        }
        composite.endStructure(descriptor)
    }
}
