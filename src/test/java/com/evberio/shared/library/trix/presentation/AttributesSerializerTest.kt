/*
 * Checks Attributes serialization: a null presentation decodes and encodes back to the same JSON.
 * A missing presentation key fails decoding with MissingFieldException, so that field has no
 * default value.
 */
package com.evberio.shared.library.trix.presentation

import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class AttributesSerializerTest {
    @Test
    fun attributesRoundTripWithNullPresentation() {
        val json = """{"filesize":2048,"presentation":null}"""
        val attributes = Json.decodeFromString(Attributes.serializer(), json)
        assertEquals(Attributes(2048, null), attributes)
        assertEquals(json, Json.encodeToString(Attributes.serializer(), attributes))
    }

    @Test(expected = MissingFieldException::class)
    fun presentationMustBePresentEvenWhenNull() {
        Json.decodeFromString(Attributes.serializer(), """{"filesize":2048}""")
    }
}
