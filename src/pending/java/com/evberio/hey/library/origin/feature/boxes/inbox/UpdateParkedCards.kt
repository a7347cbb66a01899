package com.evberio.hey.library.origin.feature.boxes.inbox

import android.support.v4.media.session.b_2
import state.LoadedCount
import util.getPostingFromLabel

internal suspend fun InboxFragment.updateParkedCards(loadedCount: LoadedCount) {
    // States other than Postings leave the parked cards untouched.
    if (loadedCount !is LoadedCount.Postings) return

    val postings = loadedCount.postings
    // Both card counts feed updateLaterCardsVisibility, so it runs only when a size changes.
    if (parkedCardCount != postings.size) {
        parkedCardCount = postings.size
        updateLaterCardsVisibility()
    }

    b_2.g(binding.cards.parkedCard, postings.isNotEmpty(), true)
    b_2.g(binding.cards.parkedMoreCard, postings.size > 1, true)

    // Newest posting first; ties keep the earlier one.
    val latest = postings.maxByOrNull { it.observedAt } ?: return
    // An empty list returned above, so label, name and listeners still show the previous posting.
    binding.cards.parkedKind.text = latest.getPostingFromLabel(
        viewModel.sessionRepository.currentIdentity()
    )
    binding.cards.parkedName.text = latest.name
    // The trailing index selects the parked-card variant of the listener.
    binding.cards.parkedCard.setOnClickListener(
        InboxPostingClickListener(postings, this, latest, 1)
    )
    binding.cards.parkedCard.setOnLongClickListener(
        InboxLongClickListener(this, latest, 1)
    )
}
