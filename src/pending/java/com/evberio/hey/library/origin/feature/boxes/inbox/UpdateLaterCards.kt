package com.evberio.hey.library.origin.feature.boxes.inbox

import android.support.v4.media.session.b_2
import state.LoadedCount
import util.getPostingFromLabel

internal suspend fun InboxFragment.updateLaterCards(loadedCount: LoadedCount) {
    // Non-Postings states keep whatever the later cards last showed.
    if (loadedCount !is LoadedCount.Postings) return

    val postings = loadedCount.postings
    // The visibility update is skipped when the size is unchanged.
    if (laterCardCount != postings.size) {
        laterCardCount = postings.size
        updateLaterCardsVisibility()
    }

    b_2.g(binding.cards.laterCard, postings.isNotEmpty(), true)
    b_2.g(binding.cards.laterMoreCard, postings.size > 1, true)

    // Newest posting first; ties keep the earlier one.
    val latest = postings.maxByOrNull { it.observedAt } ?: return
    // With no postings the function returned above, leaving the old label, name and listeners in
    // place.
    binding.cards.laterKind.text = latest.getPostingFromLabel(
        viewModel.sessionRepository.currentIdentity()
    )
    binding.cards.laterName.text = latest.name
    // The trailing index selects the later-card variant of the listener.
    binding.cards.laterCard.setOnClickListener(
        InboxPostingClickListener(postings, this, latest, 0)
    )
    binding.cards.laterCard.setOnLongClickListener(
        InboxLongClickListener(this, latest, 0)
    )
}
