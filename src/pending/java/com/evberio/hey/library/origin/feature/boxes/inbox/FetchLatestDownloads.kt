/*
 * Fetches the downloads glance for the current box, skipping when none.
 */
package com.evberio.hey.library.origin.feature.boxes.inbox

internal suspend fun InboxFragment.fetchLatestDownloads() {
  downloadsViewModel.value.getOrFetchCurrentBox()?.let { downloadsViewModel.value.fetchGlance(it) }
}
