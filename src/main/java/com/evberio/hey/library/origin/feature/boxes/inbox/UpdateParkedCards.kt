/*
 * Refreshes the parked card from a loaded count: shows it only when postings exist and the more
 * card for two or more, then fills it from the newest posting and binds its click listeners.
 */
package com.evberio.hey.library.origin.feature.boxes.inbox

import androidx.core.view.isVisible
import paging.LoadedCount
import app.util.getPostingFromLabel

internal suspend fun InboxFragment.updateParkedCards(loadedCount: LoadedCount) {
    val postings = loadedCount.postings
    // A size change, such as 2 to 0, triggers the same visibility update the later card uses.
    if (parkedCardCount != postings.size) {
        parkedCardCount = postings.size
        updateLaterCardsVisibility()
    }

    inboxBinding.cards.parkedCard.isVisible = postings.isNotEmpty()
    inboxBinding.cards.parkedMoreCard.isVisible = postings.size > 1

    // Newest posting first; ties keep the earlier one.
    val latest = postings.maxByOrNull { it.observedAt } ?: return
    inboxBinding.cards.parkedKind.text = getPostingFromLabel(latest, viewModel.latestIdentity)
    inboxBinding.cards.parkedName.text = latest.name
    // The trailing index selects the parked-card variant of the listener.
    inboxBinding.cards.parkedCard.setOnClickListener(
        InboxPostingClickListener(postings, this, latest, 1)
    )
    inboxBinding.cards.parkedCard.setOnLongClickListener(
        InboxLongClickListener(this, latest, 1)
    )
}
