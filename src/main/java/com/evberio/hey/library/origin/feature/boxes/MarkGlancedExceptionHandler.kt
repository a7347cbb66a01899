/*
 * Swallows any exception passed to it, so invoking it has no effect.
 */
package com.evberio.hey.library.origin.feature.boxes

internal class MarkGlancedExceptionHandler {
    open suspend operator fun invoke(e: Exception) {
        // Ignored
    }
}
