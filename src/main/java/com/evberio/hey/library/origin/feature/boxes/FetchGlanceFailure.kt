/*
 * Handles a failed glance fetch and leaves view-model state unchanged.
 */
package com.evberio.hey.library.origin.feature.boxes

private fun BoxViewModel.fetchGlanceFailure(@Suppress("UNUSED_PARAMETER") e: Exception) {
}
