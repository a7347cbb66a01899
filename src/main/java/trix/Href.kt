package trix

import kotlinx.serialization.Serializable

/**
 * The link state of the editor's selection: a bare string (the current href) or a boolean.
 */
@Serializable(with = HrefSerializer::class)
sealed class Href
