/*
 * Link data with a required url and an attribute name that defaults to "href". The secondary
 * constructor turns the serializer's seen-field bits into that default or a missing-field error.
 */
package trix

import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.Serializable

@Serializable(with = CreateLinkMessageDataSerializer::class)
data class CreateLinkMessageData(val url: String, val attribute: String = "href") {
    // Used by the serializer: url is required, attribute falls back to "href"
    constructor(seenFields: Int, attribute: String?, url: String?) : this(
        url = if ((seenFields and 2) == 0) {
            // Bit 2 is clear when the "value" key never arrived. For example, seen 1 means only
            // "attribute" was read.
            throw MissingFieldException("value", CreateLinkMessageDataSerializer.descriptor.serialName)
        } else {
            url!!
        },
        attribute = if ((seenFields and 1) == 0) "href" else attribute!!,
    )
}
