/*
 * Converts ApiIdentity to and from a thirteen-element structure covering id, name and avatar, a
 * nullable primary contact, lists of contacts and accounts, and nullable settings for icon, week
 * start, time format and time zone. deserialize reads elements in whatever order the decoder
 * reports, stores each in a local, sets bit i of seen0 for index i and hands the mask and all
 * values to the constructor; serialize writes them back in index order. Nested contacts reuse
 * ApiContactSerializer, and indexes 4, 5 and 8 take serializers from ApiIdentity.serializers, so
 * that array, the descriptor, childSerializers and both methods share one index order.
 */
package app.auth.serialization2

import com.evberio.heyshared.library.models.auth.api.ApiAccount
import com.evberio.heyshared.library.models.auth.api.ApiContact
import com.evberio.heyshared.library.models.auth.api.ApiIdentity
import com.evberio.heyshared.library.models.auth.api.ApiTimeFormat
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object ApiIdentitySerializer : GeneratedSerializer<ApiIdentity> {
    override fun deserialize(decoder: Decoder): ApiIdentity {
        // All thirteen present gives 0b1111111111111, which is 8191; an input without all_users
        // clears bit 4 and gives 8191 − 16 = 8175.
        var seen0 = 0
        val component1: Long
        val component2: String?
        val component3: String?
        val component4: ApiContact?
        val component5: List<ApiContact>?
        val component6: List<ApiAccount>?
        val component7: String?
        val component8: Int?
        val component9: ApiTimeFormat?
        val component10: String?
        val component11: String?
        val component12: Int?
        val component13: Boolean?
        decoder.beginStructure(descriptor).apply {
            var shouldDecode = true
            var index = 0
            // These starting values, 0 for id and null for the rest, reach the constructor for
            // elements the input omits, including all_users.
            var local1: Long = 0
            var local2: String? = null
            var local3: String? = null
            var local4: ApiContact? = null
            var local5: List<ApiContact>? = null
            var local6: List<ApiAccount>? = null
            var local7: String? = null
            var local8: Int? = null
            var local9: ApiTimeFormat? = null
            var local10: String? = null
            var local11: String? = null
            var local12: Int? = null
            var local13: Boolean? = null
            while (shouldDecode) {
                // -1 ends the loop, a repeated element replaces the value read earlier, and any
                // other index outside 0 to 12 throws UnknownFieldException.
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
                        // primary_contact is decoded by ApiContactSerializer as a nested structure
                        // and may be null.
                        local4 = decodeNullableSerializableElement(descriptor, 3, ApiContactSerializer, local4)
                        seen0 = seen0 or 0b1000
                    }

                    4 -> {
                        // Index 4 of ApiIdentity.serializers must hold the contact list
                        // serializer, since its result is cast to List<ApiContact>? here and the
                        // same entry is used for writing and in childSerializers.
                        local5 = decodeSerializableElement(descriptor, 4, ApiIdentity.serializers[4].value, local5) as List<ApiContact>?
                        seen0 = seen0 or 0b10000
                    }

                    5 -> {
                        local6 = decodeSerializableElement(descriptor, 5, ApiIdentity.serializers[5].value, local6) as List<ApiAccount>?
                        seen0 = seen0 or 0b100000
                    }

                    6 -> {
                        local7 = decodeNullableSerializableElement(descriptor, 6, StringSerializer, local7)
                        seen0 = seen0 or 0b1000000
                    }

                    7 -> {
                        local8 = decodeNullableSerializableElement(descriptor, 7, IntSerializer, local8)
                        seen0 = seen0 or 0b10000000
                    }

                    8 -> {
                        // time_format is the only nullable element whose serializer comes from
                        // ApiIdentity.serializers, at index 8.
                        local9 = decodeNullableSerializableElement(descriptor, 8, ApiIdentity.serializers[8].value, local9) as ApiTimeFormat?
                        seen0 = seen0 or 0b100000000
                    }

                    9 -> {
                        local10 = decodeNullableSerializableElement(descriptor, 9, StringSerializer, local10)
                        seen0 = seen0 or 0b1000000000
                    }

                    10 -> {
                        local11 = decodeNullableSerializableElement(descriptor, 10, StringSerializer, local11)
                        seen0 = seen0 or 0b10000000000
                    }

                    11 -> {
                        local12 = decodeNullableSerializableElement(descriptor, 11, IntSerializer, local12)
                        seen0 = seen0 or 0b100000000000
                    }

                    12 -> {
                        // A missing auto_time_zone and an explicit null both leave local13 null;
                        // only bit 12 of seen0 tells them apart.
                        local13 = decodeNullableSerializableElement(descriptor, 12, BooleanSerializer, local13)
                        seen0 = seen0 or 0b1000000000000
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
            // The vals can be assigned inside apply because apply runs its block exactly once.
            component1 = local1
            component2 = local2
            component3 = local3
            component4 = local4
            component5 = local5
            component6 = local6
            component7 = local7
            component8 = local8
            component9 = local9
            component10 = local10
            component11 = local11
            component12 = local12
            component13 = local13
            endStructure(descriptor)
        }
        // seen0 goes first, then the values in element index order.
        return ApiIdentity(seen0, component1, component2,
            component3, component4, component5, component6,
            component7, component8, component9, component10,
            component11, component12, component13)
    }

    /**
     * Elements 0 to 2 are written as non-null values, and every nullable element is passed to the
     * encoder even when null.
     */
    override fun serialize(encoder: Encoder, value: ApiIdentity) {
        encoder.beginStructure(descriptor).apply {
            encodeLongElement(descriptor, 0, value.id)
            encodeStringElement(descriptor, 1, value.name)
            encodeStringElement(descriptor, 2, value.avatarUrl)
            encodeNullableSerializableElement(descriptor, 3, ApiContactSerializer, value.primaryContact)
            // "all_users" is optional and only written when it differs from its empty default
            if (shouldEncodeElementDefault(descriptor, 4) || value.users != emptyList<Any?>()) {
                // Reached when the format asks for defaults, such as Json with encodeDefaults, or
                // when users has items; List equality compares contents, so any empty list counts
                // as the default.
                encodeSerializableElement(descriptor, 4, ApiIdentity.serializers[4].value, value.users)
            }
            // accounts has no default and is written every time.
            encodeSerializableElement(descriptor, 5, ApiIdentity.serializers[5].value, value.accounts)
            encodeNullableSerializableElement(descriptor, 6, StringSerializer, value.iconUrl)
            encodeNullableSerializableElement(descriptor, 7, IntSerializer, value.firstWeekDay)
            encodeNullableSerializableElement(descriptor, 8, ApiIdentity.serializers[8].value, value.timeFormat)
            encodeNullableSerializableElement(descriptor, 9, StringSerializer, value.timeZone)
            encodeNullableSerializableElement(descriptor, 10, StringSerializer, value.timeZoneName)
            encodeNullableSerializableElement(descriptor, 11, IntSerializer, value.timeZoneOffset)
            encodeNullableSerializableElement(descriptor, 12, BooleanSerializer, value.autoTimeZone)
            endStructure(descriptor)
        }
    }

    /**
     * One serializer per element in index order; entries 4, 5 and 8 come from
     * ApiIdentity.serializers, so reading, writing and this array share them.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(LongSerializer, StringSerializer, StringSerializer,
    com.bumptech.glide.c_2.c0(ApiContactSerializer), ApiIdentity.serializers[4].value,
    ApiIdentity.serializers[5].value, com.bumptech.glide.c_2.c0(StringSerializer), com.bumptech.glide.c_2.c0(IntSerializer),
    com.bumptech.glide.c_2.c0(ApiIdentity.serializers[8].value), com.bumptech.glide.c_2.c0(StringSerializer), com.bumptech.glide.c_2.c0(StringSerializer),
    com.bumptech.glide.c_2.c0(IntSerializer), com.bumptech.glide.c_2.c0(BooleanSerializer))

    /**
     * The count 13 must equal the number of addElement calls, and each name is the key formats use
     * for that index, as time_zone_offset for timeZoneOffset.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.evberio.heyshared.library.models.auth.api.ApiIdentity", ApiIdentitySerializer, 13).apply {
        addElement("id", false)
        addElement("name", false)
        addElement("avatar_url", false)
        addElement("primary_contact", false)
        // all_users is the only element marked optional, which pairs with its conditional write in
        // serialize.
        addElement("all_users", true)
        addElement("accounts", false)
        addElement("icon_url", false)
        addElement("first_week_day", false)
        addElement("time_format", false)
        addElement("time_zone", false)
        addElement("time_zone_name", false)
        addElement("time_zone_offset", false)
        addElement("auto_time_zone", false)
    }
}
