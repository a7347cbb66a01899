/*
 * Converts ApiAuthRefreshResponse to and from a structure with one string element, access_token.
 * deserialize reads elements until the decoder reports the end, storing the token and marking bit
 * 0 of seen0, then passes both to the constructor; serialize writes the token alone.
 */
package app.auth.serialization2

import com.evberio.heyshared.library.models.auth.api.ApiAuthRefreshResponse
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object ApiAuthRefreshResponseSerializer : GeneratedSerializer<ApiAuthRefreshResponse> {
    override fun deserialize(decoder: Decoder): ApiAuthRefreshResponse {
        var seen0 = 0
        val component1: String?
        decoder.beginStructure(descriptor).apply {
            var shouldDecode = true
            var index = 0
            // Stays null and leaves seen0 at 0 when the input has no access_token.
            var local1: String? = null
            while (shouldDecode) {
                // Any index other than 0 or -1 throws UnknownFieldException, since the descriptor
                // declares only one element.
                when (decodeElementIndex(descriptor).also { index = it }) {
                    -1 -> {
                        shouldDecode = false
                    }

                    0 -> {
                        local1 = decodeStringElement(descriptor, 0)
                        seen0 = seen0 or 0b1
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
            // Assigned inside apply, which runs its block exactly once, so the val is definitely
            // set.
            component1 = local1
            endStructure(descriptor)
        }
        return ApiAuthRefreshResponse(seen0, component1)
    }

    override fun serialize(
        encoder: Encoder,
        value: ApiAuthRefreshResponse,
    ) {
        encoder.beginStructure(descriptor).apply {
            encodeStringElement(descriptor, 0, value.accessToken)
            endStructure(descriptor)
        }
    }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(StringSerializer)

    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.evberio.heyshared.library.models.auth.api.ApiAuthRefreshResponse", ApiAuthRefreshResponseSerializer, 1).apply {
            // The property accessToken travels under the serial name access_token.
            addElement("access_token", false)
        }
}
