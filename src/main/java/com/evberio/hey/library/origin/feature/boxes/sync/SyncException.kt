/*
 * Wraps a SyncFailureReason in an exception. fromCode maps an unknown code to GenericError instead
 * of failing.
 */
package com.evberio.hey.library.origin.feature.boxes.sync

class SyncException(val reason: SyncFailureReason) : Exception() {
    companion object {
        fun fromCode(code: String): SyncException =
            SyncException(
                SyncFailureReason.entries.firstOrNull { it.code == code } ?: SyncFailureReason.GenericError
            )
    }
}
