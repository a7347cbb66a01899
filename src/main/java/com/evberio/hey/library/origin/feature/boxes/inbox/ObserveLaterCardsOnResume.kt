/*
 * Collects later counts while the view is resumed, cancelling on pause and restarting on each
 * resume.
 */
package com.evberio.hey.library.origin.feature.boxes.inbox

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun InboxFragment.observeLaterCardsOnResume() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        collectLaterCounts()
    }
}
