/*
 * Converts AuthResponse to and from a four-element structure in which every element may be left
 * out. Cookies use the serializer at position 2 of AuthResponse.serializers in the child list, in
 * decoding and in encoding, so that list's order must line up with the element indexes. serialize
 * drops each element that equals its default, unless the encoder asks for defaults.
 */
package app.auth.serialization

import app.di.BooleanSerializer
import app.di.ClassDescriptorBuilder
import app.di.ClassSerializer
import app.di.StringSerializer
import app.readers.Decoder
import app.readers.Encoder
import com.evberio.heyshared.library.models.auth.AuthResponse
import com.bumptech.glide.c_2
import kotlinx.serialization.UnknownFieldException
import metadata.kinds.DescriptorTable
import serial.Serializer

object AuthResponseSerializer : ClassSerializer<AuthResponse> {
    override val descriptor: DescriptorTable =
        ClassDescriptorBuilder("com.evberio.heyshared.library.models.auth.AuthResponse", this, 4).apply {
            add("access_token", true)
            add("refresh_token", true)
            add("cookies", true)
            add("isValid", true)
        }

    override fun childSerializers(): Array<Serializer<*>> {
        // Only entry 2 of the shared serializer list is used here; the other three child
        // serializers are built directly.
        val s = AuthResponse.serializers
        return arrayOf(c_2.c0(StringSerializer), c_2.c0(StringSerializer), s[2].value, BooleanSerializer)
    }

    override fun deserialize(decoder: Decoder): AuthResponse {
        val d = descriptor
        val b = decoder.beginStructure(d)
        var flags = 0
        var isValid: Boolean = false
        var accessToken: String? = null
        var refreshToken: String? = null
        var cookies: List<*>? = null
        val s = AuthResponse.serializers

        var loop = true
        while (loop) {
            when (val i = b.getCount(d)) {
                -1 -> loop = false
                0 -> {
                    accessToken = b.getObjectOrDefault(d, i, StringSerializer, accessToken)
                    flags = flags or 1
                }
                1 -> {
                    refreshToken = b.getObjectOrDefault(d, i, StringSerializer, refreshToken)
                    flags = flags or 2
                }
                2 -> {
                    // Unlike the two tokens, cookies are read with getObject, and the result is
                    // cast to a nullable list.
                    cookies = b.getObject(d, i, s[2].value, cookies) as List<*>?
                    flags = flags or 4
                }
                3 -> {
                    isValid = b.getBoolean(d, i)
                    flags = flags or 8
                }
                else -> throw UnknownFieldException(i)
            }
        }

        b.close(d)
        return AuthResponse(flags, accessToken, refreshToken, cookies, isValid)
    }

    override fun serialize(encoder: Encoder, value: AuthResponse) {
        val accessToken = value.accessToken
        val refreshToken = value.refreshToken
        val cookies = value.cookies
        val isValid = value.isValid
        val output = encoder.beginStructure(descriptor)
        val s = AuthResponse.serializers

        if (output.shouldEncodeElementDefault(descriptor) || accessToken != null) {
            output.encodeNullableSerializableElement(descriptor, 0, StringSerializer, accessToken)
        }
        if (output.shouldEncodeElementDefault(descriptor) || refreshToken != null) {
            output.encodeNullableSerializableElement(descriptor, 1, StringSerializer, refreshToken)
        }
        // This comparison uses list equality, so any empty cookie list counts as the default and
        // is left out.
        if (output.shouldEncodeElementDefault(descriptor) || cookies != emptyList<Any?>()) {
            output.encodeSerializableElement(descriptor, 2, s[2].value, cookies)
        }
        // isValid defaults to whether a non-empty access token is present.
        if (output.shouldEncodeElementDefault(descriptor) || isValid != !accessToken.isNullOrEmpty()) {
            // Example: accessToken "abc" with isValid true is left out, because the default is
            // then true. The same token with isValid false is written. A null or empty token makes
            // false the default.
            output.encodeBooleanElement(descriptor, 3, isValid)
        }
        output.endStructure(descriptor)
    }
}
