/*
 * Converts ApiAccount to and from a six-element structure: a Long id, name and purpose strings,
 * nullable domain and status strings, and a Boolean trial. deserialize accepts elements in any
 * order the decoder reports them, records each in a local and as a bit in seen0, and builds the
 * account once the decoder signals the end. serialize writes all six in index order, and the
 * descriptor, childSerializers and both methods must agree on that order.
 */
package app.auth.serialization2

import com.evberio.heyshared.library.models.auth.api.ApiAccount
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object ApiAccountSerializer : GeneratedSerializer<ApiAccount> {
    override fun deserialize(decoder: Decoder): ApiAccount {
        // Bit i is set when element i is read, so with only id and name present seen0 ends as
        // 0b11, which is 3.
        var seen0 = 0
        val component1: Long
        val component2: String?
        val component3: String?
        val component4: String?
        val component5: String?
        val component6: Boolean
        decoder.beginStructure(descriptor).apply {
            var shouldDecode = true
            var index = 0
            // These starting values reach the constructor for any element the input lacks: 0, null
            // and false.
            var local1: Long = 0
            var local2: String? = null
            var local3: String? = null
            var local4: String? = null
            var local5: String? = null
            var local6 = false
            while (shouldDecode) {
                // Indexes come in input order, not descriptor order, and -1 means the structure
                // has ended; a repeated element overwrites the earlier value.
                when (decodeElementIndex(descriptor).also { index = it }) {
                    -1 -> {
                        shouldDecode = false
                    }

                    0 -> {
                        local1 = decodeLongElement(descriptor, 0)
                        seen0 = seen0 or 0b1
                    }

                    1 -> {
                        local2 = decodeStringElement(descriptor, 1)
                        seen0 = seen0 or 0b10
                    }

                    2 -> {
                        local3 = decodeStringElement(descriptor, 2)
                        seen0 = seen0 or 0b100
                    }

                    3 -> {
                        local4 = decodeNullableSerializableElement(descriptor, 3, StringSerializer, local4)
                        seen0 = seen0 or 0b1000
                    }

                    4 -> {
                        local5 = decodeNullableSerializableElement(descriptor, 4, StringSerializer, local5)
                        seen0 = seen0 or 0b10000
                    }

                    5 -> {
                        local6 = decodeBooleanElement(descriptor, 5)
                        seen0 = seen0 or 0b100000
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
            // Assigning the vals inside apply compiles because apply runs its block exactly once.
            component1 = local1
            component2 = local2
            component3 = local3
            component4 = local4
            component5 = local5
            component6 = local6
            endStructure(descriptor)
        }
        return ApiAccount(seen0, component1, component2,
            component3, component4, component5, component6)
    }

    override fun serialize(encoder: Encoder, value: ApiAccount) {
        encoder.beginStructure(descriptor).apply {
            encodeLongElement(descriptor, 0, value.id)
            encodeStringElement(descriptor, 1, value.name)
            encodeStringElement(descriptor, 2, value.purpose)
            // Null domain or status values are handed to the encoder rather than left out.
            encodeNullableSerializableElement(descriptor, 3, StringSerializer, value.domain)
            encodeNullableSerializableElement(descriptor, 4, StringSerializer, value.status)
            encodeBooleanElement(descriptor, 5, value.trial)
            endStructure(descriptor)
        }
    }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(LongSerializer, StringSerializer, StringSerializer,
    com.bumptech.glide.c_2.c0(StringSerializer),
    com.bumptech.glide.c_2.c0(StringSerializer),
    BooleanSerializer)

    /**
     * The name passed here is the serial name, and each addElement name is the key formats such as
     * JSON use for that index; all six are marked not optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.evberio.heyshared.library.models.auth.api.ApiAccount", ApiAccountSerializer, 6).apply {
        addElement("id", false)
        addElement("name", false)
        addElement("purpose", false)
        addElement("domain", false)
        addElement("status", false)
        addElement("trial", false)
    }
}
