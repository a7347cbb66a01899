/*
 * Failure reasons whose code strings travel through WorkManager output data.
 */
package com.evberio.hey.library.origin.feature.boxes.sync

enum class SyncFailureReason(val code: String) {
    NetworkError("network_error"),
    GenericError("generic_error")
}
