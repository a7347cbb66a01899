/*
 * Turns a failure code into a SyncException, using GenericError when no SyncFailureReason has that
 * code.
 */
package com.evberio.hey.library.origin.feature.boxes.sync

object SyncExceptionFactory {
    fun fromCode(code: String): SyncException {
        val failureReason = SyncFailureReason.values().firstOrNull {
            it.code == code
        } ?: SyncFailureReason.GenericError

        return SyncException(failureReason)
    }
}
