/*
 * Handles an IOException from fetching a glance and leaves state unchanged.
 */
package com.evberio.hey.library.origin.feature.boxes

import java.io.IOException

private fun BoxViewModel.fetchGlanceIoFailure(@Suppress("UNUSED_PARAMETER") e: IOException) {
}
