/*
 * Constructing this illegal-state exception immediately logs its message through Timber, one error
 * line per line produced by ArrowLogMessageWrapper.
 */
package com.melvinia.beacon

import com.melvinia.beacon.internal.core.util.ArrowLogMessageWrapper
import timber.log.Timber

class SDKInitException(message: String) : IllegalStateException(message) {

    init {
        logDeveloperError(message)
    }

    fun logDeveloperError(msg: String) {
        val lines = ArrowLogMessageWrapper().wrap(msg)
        lines.forEach {
            Timber.e(it)
        }
    }
}
