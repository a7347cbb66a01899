/*
 * Converts AuthRevocation to and from a two-element structure of client_id and token. deserialize
 * reads the elements in whatever order the decoder yields them, setting bit 1 for client_id and
 * bit 2 for token in the mask passed to the constructor. serialize always writes both strings,
 * since neither descriptor entry is marked true.
 */
package app.auth.serialization

import app.di.ClassDescriptorBuilder
import app.di.ClassSerializer
import app.di.StringSerializer
import app.readers.Decoder
import app.readers.Encoder
import com.evberio.heyshared.library.models.auth.AuthRevocation
import kotlinx.serialization.UnknownFieldException
import metadata.kinds.DescriptorTable
import serial.Serializer

object AuthRevocationSerializer : ClassSerializer<AuthRevocation> {
    override val descriptor: DescriptorTable =
        ClassDescriptorBuilder("com.evberio.heyshared.library.models.auth.AuthRevocation", this, 2).apply {
            add("client_id", false)
            add("token", false)
        }

    override fun childSerializers(): Array<Serializer<*>> {
        return arrayOf(StringSerializer, StringSerializer)
    }

    override fun deserialize(decoder: Decoder): AuthRevocation {
        val d = descriptor
        val b = decoder.beginStructure(d)
        var flags = 0
        var clientId: String? = null
        var token: String? = null


        var loop = true
        while (loop) {
            // An index of -1 ends the loop, and any index above 1 throws UnknownFieldException. A
            // body with only token gives flags 2 and leaves clientId null.
            when (val i = b.getCount(d)) {
                -1 -> loop = false
                0 -> {
                    clientId = b.getString(d, i)
                    flags = flags or 1
                }
                1 -> {
                    token = b.getString(d, i)
                    flags = flags or 2
                }
                else -> throw UnknownFieldException(i)
            }
        }

        b.close(d)
        return AuthRevocation(flags, clientId, token)
    }

    override fun serialize(encoder: Encoder, value: AuthRevocation) {
        val d = descriptor
        val b = encoder.beginStructure(d)

        b.encodeStringElement(d, 0, value.clientId)
        b.encodeStringElement(d, 1, value.token)
        b.endStructure(d)
    }
}
