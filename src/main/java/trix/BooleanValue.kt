/*
 * The boolean form of a selection's link state, with its own serializer.
 */
package trix

import kotlinx.serialization.Serializable

@Serializable(with = HrefBooleanValueSerializer::class)
data class BooleanValue(val value: Boolean) : Href()
