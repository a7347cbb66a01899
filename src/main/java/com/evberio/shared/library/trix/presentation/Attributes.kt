package com.evberio.shared.library.trix.presentation

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
@Serializable(with = AttributesSerializer::class)
data class Attributes(
    val filesize: Int,
    val presentation: String?
) {
    // Used by the serializer; `seen` holds one bit per decoded field and both fields are required
    constructor(seen: Int, filesize: Int, presentation: String?) : this(filesize, presentation) {
        // 3 is bits 0 and 1. For example, seen = 0b10 means filesize was never decoded, so this
        // throws and names the missing field from the descriptor.
        if ((seen and 3) != 3) {
            throwMissingFieldException(seen, 3, AttributesSerializer.descriptor)
        }
    }

    companion object {
    }
}
