/*
 * Converts ApiAuthResponse to and from a structure holding two strings, access_token at index 0
 * and refresh_token at index 1. deserialize takes them in whatever order the decoder yields,
 * tracks arrivals as bits in seen0 and hands the mask and both values to the constructor;
 * serialize writes both in index order.
 */
package app.auth.serialization2

import com.evberio.heyshared.library.models.auth.api.ApiAuthResponse
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object ApiAuthResponseSerializer : GeneratedSerializer<ApiAuthResponse> {
    override fun deserialize(decoder: Decoder): ApiAuthResponse {
        var seen0 = 0
        val component1: String?
        val component2: String?
        decoder.beginStructure(descriptor).apply {
            var shouldDecode = true
            var index = 0
            var local1: String? = null
            var local2: String? = null
            while (shouldDecode) {
                // Either element may come first; an input with only refresh_token gives seen0 =
                // 0b10, which is 2, with local1 still null.
                when (decodeElementIndex(descriptor).also { index = it }) {
                    -1 -> {
                        shouldDecode = false
                    }

                    0 -> {
                        local1 = decodeStringElement(descriptor, 0)
                        seen0 = seen0 or 0b1
                    }

                    1 -> {
                        // A second refresh_token in the input replaces the first, and the bit is
                        // simply set again.
                        local2 = decodeStringElement(descriptor, 1)
                        seen0 = seen0 or 0b10
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
            component1 = local1
            component2 = local2
            endStructure(descriptor)
        }
        return ApiAuthResponse(seen0, component1, component2)
    }

    override fun serialize(encoder: Encoder, value: ApiAuthResponse) {
        encoder.beginStructure(descriptor).apply {
            encodeStringElement(descriptor, 0, value.accessToken)
            // Both values are written unconditionally, with no check for defaults.
            encodeStringElement(descriptor, 1, value.refreshToken)
            endStructure(descriptor)
        }
    }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(StringSerializer, StringSerializer)

    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.evberio.heyshared.library.models.auth.api.ApiAuthResponse", ApiAuthResponseSerializer, 2).apply {
            addElement("access_token", false)
            // Index 1 here must stay in step with the decode branch for index 1 and the second
            // childSerializers entry.
            addElement("refresh_token", false)
        }
}
