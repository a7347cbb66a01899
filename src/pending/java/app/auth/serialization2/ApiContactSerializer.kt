/*
 * Converts ApiContact to and from an eight-element structure: a Long id, six strings (name, email
 * address, avatar URL, initials, avatar background color, contactable type) and a nullable
 * updated_at string. deserialize loops over the element indexes the decoder reports, stores each
 * in a typed local, sets bit i of seen0 for index i and throws on an index outside 0 to 7; the
 * constructor then receives the mask and all eight values. serialize writes the elements in index
 * order, using the same indexes as the descriptor and childSerializers.
 */
package app.auth.serialization2

import com.evberio.heyshared.library.models.auth.api.ApiContact
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object ApiContactSerializer : GeneratedSerializer<ApiContact> {
    override fun deserialize(decoder: Decoder): ApiContact {
        // With every element present seen0 is 0b11111111, which is 255; an input missing only
        // updated_at gives 127.
        var seen0 = 0
        val component1: Long
        val component2: String?
        val component3: String?
        val component4: String?
        val component5: String?
        val component6: String?
        val component7: String?
        val component8: String?
        decoder.beginStructure(descriptor).apply {
            var shouldDecode = true
            var index = 0
            // id starts at 0 and the strings at null, and those starting values reach the
            // constructor for absent elements.
            var local1: Long = 0
            var local2: String? = null
            var local3: String? = null
            var local4: String? = null
            var local5: String? = null
            var local6: String? = null
            var local7: String? = null
            var local8: String? = null
            while (shouldDecode) {
                // -1 ends the loop, and the when runs once per element the decoder reports, so
                // elements can arrive in any order.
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
                        local4 = decodeStringElement(descriptor, 3)
                        seen0 = seen0 or 0b1000
                    }

                    4 -> {
                        local5 = decodeStringElement(descriptor, 4)
                        seen0 = seen0 or 0b10000
                    }

                    5 -> {
                        local6 = decodeStringElement(descriptor, 5)
                        seen0 = seen0 or 0b100000
                    }

                    6 -> {
                        local7 = decodeStringElement(descriptor, 6)
                        seen0 = seen0 or 0b1000000
                    }

                    7 -> {
                        // Only updated_at goes through the nullable reader, whose result may be
                        // null; the other strings use decodeStringElement.
                        local8 = decodeNullableSerializableElement(descriptor, 7, StringSerializer, local8)
                        seen0 = seen0 or 0b10000000
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
            component1 = local1
            component2 = local2
            component3 = local3
            component4 = local4
            component5 = local5
            component6 = local6
            component7 = local7
            component8 = local8
            endStructure(descriptor)
        }
        // Argument order is seen0 first, then the values by element index.
        return ApiContact(seen0, component1, component2,
            component3, component4, component5, component6,
            component7, component8)
    }

    override fun serialize(encoder: Encoder, value: ApiContact) {
        encoder.beginStructure(descriptor).apply {
            encodeLongElement(descriptor, 0, value.id)
            encodeStringElement(descriptor, 1, value.name)
            encodeStringElement(descriptor, 2, value.emailAddress)
            encodeStringElement(descriptor, 3, value.avatarUrl)
            encodeStringElement(descriptor, 4, value.initials)
            encodeStringElement(descriptor, 5, value.avatarBackgroundColor)
            encodeStringElement(descriptor, 6, value.contactableType)
            // updatedAt may be null and is passed to the encoder as null instead of being skipped.
            encodeNullableSerializableElement(descriptor, 7, StringSerializer, value.updatedAt)
            endStructure(descriptor)
        }
    }

    /**
     * One entry per element, in index order, matching the readers and writers above.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(LongSerializer, StringSerializer, StringSerializer,
    StringSerializer, StringSerializer,
    StringSerializer, StringSerializer,
    com.bumptech.glide.c_2.c0(StringSerializer))

    /**
     * Element names are snake_case while properties are camelCase, so emailAddress appears as
     * email_address; the count 8 must equal the number of addElement calls.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.evberio.heyshared.library.models.auth.api.ApiContact", ApiContactSerializer, 8).apply {
        addElement("id", false)
        addElement("name", false)
        addElement("email_address", false)
        addElement("avatar_url", false)
        addElement("initials", false)
        addElement("avatar_background_color", false)
        addElement("contactable_type", false)
        addElement("updated_at", false)
    }
}
