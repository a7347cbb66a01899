/*
 * Converts AuthCodeCredentials to and from a seven-element structure, with one element per name in
 * the descriptor. deserialize loops over the indexes the decoder yields, stores each value and
 * sets bit 1 shl i in a mask that goes to the constructor with the values. serialize writes the
 * elements back at the same indexes. grant_type is the only element that serialize may leave out.
 */
package app.auth.serialization

import app.di.ClassDescriptorBuilder
import app.di.ClassSerializer
import app.di.StringSerializer
import app.readers.Decoder
import app.readers.Encoder
import com.evberio.heyshared.library.models.auth.AuthCodeCredentials
import com.bumptech.glide.c_2
import kotlinx.serialization.UnknownFieldException
import metadata.kinds.DescriptorTable
import serial.Serializer

object AuthCodeCredentialsSerializer : ClassSerializer<AuthCodeCredentials> {
    override val descriptor: DescriptorTable =
        ClassDescriptorBuilder("com.evberio.heyshared.library.models.auth.AuthCodeCredentials", this, 7).apply {
            // Only grant_type is marked true, and it is the one element serialize skips when it
            // equals its default value.
            add("grant_type", true)
            add("client_id", false)
            add("redirect_uri", false)
            add("state", false)
            add("code_verifier", false)
            add("code", false)
            add("install_id", false)
        }

    override fun childSerializers(): Array<Serializer<*>> {
        return arrayOf(
            StringSerializer,
            StringSerializer,
            StringSerializer,
            StringSerializer,
            StringSerializer,
            StringSerializer,
            c_2.c0(StringSerializer)
        )
    }

    override fun deserialize(decoder: Decoder): AuthCodeCredentials {
        val d = descriptor
        val b = decoder.beginStructure(d)
        var flags = 0
        var grantType: String? = null
        var clientId: String? = null
        var redirectUri: String? = null
        var state: String? = null
        var codeVerifier: String? = null
        var code: String? = null
        // install_id is the only element read with getObjectOrDefault, which receives the current
        // value, null at that point, and the string serializer, matching the nullable write in
        // serialize.
        var installId: String? = null


        var loop = true
        while (loop) {
            // An index of -1 ends the loop, and any index above 6 throws UnknownFieldException.
            // Example: a body that lacks grant_type leaves grantType null and bit 1 clear, so
            // flags can reach at most 126.
            when (val i = b.getCount(d)) {
                -1 -> loop = false
                0 -> {
                    grantType = b.getString(d, i)
                    flags = flags or 1
                }
                1 -> {
                    clientId = b.getString(d, i)
                    flags = flags or 2
                }
                2 -> {
                    redirectUri = b.getString(d, i)
                    flags = flags or 4
                }
                3 -> {
                    state = b.getString(d, i)
                    flags = flags or 8
                }
                4 -> {
                    codeVerifier = b.getString(d, i)
                    flags = flags or 16
                }
                5 -> {
                    code = b.getString(d, i)
                    flags = flags or 32
                }
                6 -> {
                    installId = b.getObjectOrDefault(d, i, StringSerializer, installId)
                    flags = flags or 64
                }
                else -> throw UnknownFieldException(i)
            }
        }

        b.close(d)
        return AuthCodeCredentials(flags, grantType, clientId, redirectUri, state, codeVerifier, code, installId)
    }

    override fun serialize(encoder: Encoder, value: AuthCodeCredentials) {
        val d = descriptor
        val b = encoder.beginStructure(d)

        // The grant type is left out while it still holds its default.
        if (b.shouldEncodeElementDefault(d) || value.grantType != "authorization_code") {
            // Example: when grantType equals authorization_code and the encoder does not ask for
            // defaults, element 0 is missing from the output. Any other grant type is always
            // written.
            b.encodeStringElement(d, 0, value.grantType)
        }
        b.encodeStringElement(d, 1, value.clientId)
        b.encodeStringElement(d, 2, value.redirectUri)
        b.encodeStringElement(d, 3, value.state)
        b.encodeStringElement(d, 4, value.codeVerifier)
        b.encodeStringElement(d, 5, value.code)
        b.encodeNullableSerializableElement(d, 6, StringSerializer, value.installId)
        b.endStructure(d)
    }
}
