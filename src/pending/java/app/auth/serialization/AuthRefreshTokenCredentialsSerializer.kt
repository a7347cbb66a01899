/*
 * Converts AuthRefreshTokenCredentials to and from a four-element structure: client_id,
 * refresh_token, grant_type and install_id, in that index order. deserialize records each element
 * it reads as bit 1 shl i in a mask passed to the constructor. serialize writes every element,
 * except that grant_type is skipped when it still equals refresh_token and defaults are not
 * requested.
 */
package app.auth.serialization

import app.di.ClassDescriptorBuilder
import app.di.ClassSerializer
import app.di.StringSerializer
import app.readers.Decoder
import app.readers.Encoder
import com.evberio.heyshared.library.models.auth.AuthRefreshTokenCredentials
import com.bumptech.glide.c_2
import kotlinx.serialization.UnknownFieldException
import metadata.kinds.DescriptorTable
import serial.Serializer

object AuthRefreshTokenCredentialsSerializer : ClassSerializer<AuthRefreshTokenCredentials> {
    override val descriptor: DescriptorTable =
        ClassDescriptorBuilder(
            "com.evberio.heyshared.library.models.auth.AuthRefreshTokenCredentials",
            this,
            4
        ).apply {
            add("client_id", false)
            add("refresh_token", false)
            // grant_type sits at index 2 here, not at index 0 as in the authorization-code
            // credentials, so its bit in flags is 4.
            add("grant_type", true)
            add("install_id", false)
        }

    override fun childSerializers(): Array<Serializer<*>> {
        return arrayOf(StringSerializer, StringSerializer, StringSerializer, c_2.c0(StringSerializer))
    }

    override fun deserialize(decoder: Decoder): AuthRefreshTokenCredentials {
        val d = descriptor
        val b = decoder.beginStructure(d)
        var flags = 0
        var clientId: String? = null
        var refreshToken: String? = null
        var grantType: String? = null
        var installId: String? = null


        var loop = true
        while (loop) {
            // An index of -1 ends the loop, and any index above 3 throws UnknownFieldException. A
            // body with every element present gives flags 1+2+4+8 = 15.
            when (val i = b.getCount(d)) {
                -1 -> loop = false
                0 -> {
                    clientId = b.getString(d, i)
                    flags = flags or 1
                }
                1 -> {
                    refreshToken = b.getString(d, i)
                    flags = flags or 2
                }
                2 -> {
                    grantType = b.getString(d, i)
                    flags = flags or 4
                }
                3 -> {
                    installId = b.getObjectOrDefault(d, i, StringSerializer, installId)
                    flags = flags or 8
                }
                else -> throw UnknownFieldException(i)
            }
        }

        b.close(d)
        return AuthRefreshTokenCredentials(flags, clientId, refreshToken, grantType, installId)
    }

    override fun serialize(encoder: Encoder, value: AuthRefreshTokenCredentials) {
        val d = descriptor
        val b = encoder.beginStructure(d)

        b.encodeStringElement(d, 0, value.clientId)
        b.encodeStringElement(d, 1, value.refreshToken)
        // The grant type is left out while it still holds its default.
        if (b.shouldEncodeElementDefault(d) || value.grantType != "refresh_token") {
            b.encodeStringElement(d, 2, value.grantType)
        }
        // install_id is passed to the nullable element call even when it is null.
        b.encodeNullableSerializableElement(d, 3, StringSerializer, value.installId)
        b.endStructure(d)
    }
}
