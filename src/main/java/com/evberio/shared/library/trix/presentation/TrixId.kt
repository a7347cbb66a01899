package com.evberio.shared.library.trix.presentation

import kotlinx.serialization.Serializable

/**
 * As a value class, this serializes as the bare string, not a wrapping object.
 */
@Serializable
@JvmInline
value class TrixId(val value: String)
