/*
 * Finds the BoxKindTag whose kind string matches exactly, throwing IllegalArgumentException when
 * none does.
 */
package com.evberio.hey.library.origin.feature.boxes.sync

internal object BoxKindTagResolver {
    fun fromKind(kind: String): BoxKindTag {
        return BoxKindTag.entries.firstOrNull { it.kind == kind }
            ?: throw IllegalArgumentException("Unknown BoxKindTag: $kind")
    }
}
