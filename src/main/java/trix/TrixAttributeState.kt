/*
 * Holds eight nullable boolean flags and a nullable Href, each null when its key is absent. The
 * secondary constructor takes the serializer's seen mask, with one bit per field in declaration
 * order, from 1 for bold up to 256 for href. It passes null for every field whose bit is clear.
 */
package trix

import kotlinx.serialization.Serializable

/**
 * Example: an input like {"bold":true,"href":null} gives mask 257, with bold true and every other
 * field null.
 */
@Serializable(with = TrixAttributeStateSerializer::class)
data class TrixAttributeState(
    val bold: Boolean?,
    val italic: Boolean?,
    val strike: Boolean?,
    val heading1: Boolean?,
    val quote: Boolean?,
    val code: Boolean?,
    val bullet: Boolean?,
    val number: Boolean?,
    val href: Href?,
) {
    // Used by the serializer: a field whose bit is missing from seenFields stays null
    constructor(
        seenFields: Int,
        bold: Boolean?,
        italic: Boolean?,
        strike: Boolean?,
        heading1: Boolean?,
        quote: Boolean?,
        code: Boolean?,
        bullet: Boolean?,
        number: Boolean?,
        href: Href?,
    ) : this(
        if ((seenFields and 1) == 0) null else bold,
        if ((seenFields and 2) == 0) null else italic,
        if ((seenFields and 4) == 0) null else strike,
        if ((seenFields and 8) == 0) null else heading1,
        if ((seenFields and 16) == 0) null else quote,
        if ((seenFields and 32) == 0) null else code,
        if ((seenFields and 64) == 0) null else bullet,
        if ((seenFields and 128) == 0) null else number,
        if ((seenFields and 256) == 0) null else href,
    )
}
