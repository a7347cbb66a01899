/*
 * Accepts an IOException and discards it, so calling it has no effect.
 */
package com.evberio.hey.library.origin.feature.boxes

import java.io.IOException

internal open class MarkGlancedIoErrorHandler {
    open suspend operator fun invoke(e: IOException) {
        // Ignored
    }
}
