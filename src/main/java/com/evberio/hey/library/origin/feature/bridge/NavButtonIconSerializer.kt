/*
 * Converts NavButtonIcon to and from a two-element structure in the manner of plugin-generated
 * serializers, relying on internal kotlinx.serialization APIs. deserialize accepts elements in
 * whatever order the decoder yields them, tracks the ones seen in a bit mask, and rejects input
 * without url. serialize writes name only when it is set or when defaults are encoded, and always
 * writes url.
 */
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.evberio.hey.library.origin.feature.bridge

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Serializer for NavButtonIcon. NavButtonIcon gives url no default, so "url" must be present even though its value
 * may be null.
 */
object NavButtonIconSerializer : GeneratedSerializer<NavButtonIcon> {
    /**
     * The serial name places Icon under NavButtonComponent, and formats see this name rather than
     * the Kotlin class name. Indices 0 and 1 are the ones deserialize and serialize switch on.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.evberio.hey.library.origin.feature.bridge.NavButtonComponent.Icon", this, 2).apply {
        addElement("name", true)
        addElement("url", false)
    }

    /**
     * Both entries are nullable String serializers because both properties are String?.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
                String.serializer().nullable,
                String.serializer().nullable,
        )
    }

    override fun deserialize(decoder: Decoder): NavButtonIcon {
        val descriptor = this.descriptor
        val composite = decoder.beginStructure(descriptor)
        var name: String? = null
        var url: String? = null
        // Mask bits are 1 for name and 2 for url. Input {"url": null} yields mask 2, passes the
        // check, and builds an icon with both fields null.
        var encodeFlag = 0
        var isDecodable = true
        while (isDecodable) {
            val index = composite.decodeElementIndex(descriptor)
            when (index) {
                0 -> {
                    encodeFlag = encodeFlag or 1
                    // The nullable decode accepts an explicit null, so a name or url that is
                    // present but null is kept as null.
                    name = composite.decodeNullableSerializableElement(descriptor, 0, String.serializer(), name)
                }
                1 -> {
                    encodeFlag = encodeFlag or 2
                    url = composite.decodeNullableSerializableElement(descriptor, 1, String.serializer(), url)
                }
                CompositeDecoder.DECODE_DONE -> isDecodable = false
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // "url" is the only required element
        if ((encodeFlag and 2) != 2) {
            // Input {"name": "x"} leaves the mask at 1, so bit 2 is missing and this throws.
            throwMissingFieldException(encodeFlag, 2, descriptor)
        }
        // A missing name stays null, which matches the default in NavButtonIcon.
        return NavButtonIcon(name, url)
    }

    override fun serialize(encoder: Encoder, value: NavButtonIcon) {
        val descriptor = this.descriptor
        val composite = encoder.beginStructure(descriptor)
        // A null name is omitted; the default in NavButtonIcon restores it on read.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.name != null) {
            composite.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.name)
        }
        // url is written even when null, so the output always passes the required-element check
        // when read back.
        composite.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.url)
        composite.endStructure(descriptor)
    }
}
