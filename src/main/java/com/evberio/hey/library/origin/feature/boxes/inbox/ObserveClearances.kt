/*
 * Runs clearance collection only while the fragment's view is resumed, cancelling it on pause.
 */
package com.evberio.hey.library.origin.feature.boxes.inbox

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun InboxFragment.observeClearances() {
  viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) { collectClearances() }
}
