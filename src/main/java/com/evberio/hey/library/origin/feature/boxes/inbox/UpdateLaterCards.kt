/*
 * Refreshes the later card from a loaded count: shows it only when postings exist and the more
 * card for two or more, then fills it from the newest posting and binds its click listeners.
 */
package com.evberio.hey.library.origin.feature.boxes.inbox

import androidx.core.view.isVisible
import paging.LoadedCount
import app.util.getPostingFromLabel

internal suspend fun InboxFragment.updateLaterCards(loadedCount: LoadedCount) {
    val postings = loadedCount.postings
    // Visibility is recomputed only when the size changes, such as 3 to 0, not on same-size
    // emissions.
    if (laterCardCount != postings.size) {
        laterCardCount = postings.size
        updateLaterCardsVisibility()
    }

    inboxBinding.cards.laterCard.isVisible = postings.isNotEmpty()
    inboxBinding.cards.laterMoreCard.isVisible = postings.size > 1

    // Newest posting first; ties keep the earlier one.
    val latest = postings.maxByOrNull { it.observedAt } ?: return
    inboxBinding.cards.laterKind.text = getPostingFromLabel(latest, viewModel.latestIdentity)
    inboxBinding.cards.laterName.text = latest.name
    // The trailing index selects the later-card variant of the listener.
    inboxBinding.cards.laterCard.setOnClickListener(
        InboxPostingClickListener(postings, this, latest, 0)
    )
    inboxBinding.cards.laterCard.setOnLongClickListener(
        InboxLongClickListener(this, latest, 0)
    )
}
