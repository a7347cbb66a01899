/*
 * Keeps the stickies state in step with the database's stickies, each wrapped as a UiSticky behind
 * a spacer, and empties the list when collection ends.
 */
package com.evberio.hey.library.origin.feature.stickies.list

import com.evberio.hey.library.origin.feature.stickies.sticky.StickyColorSpacer
import com.evberio.hey.library.origin.feature.stickies.sticky.UiSticky
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.update

suspend fun StickiesListViewModel.observeStickies() {
    // Lists equal to the previous one are skipped, so an unchanged result causes no rebuild.
    repository.stickyDao().stickies().distinctUntilChanged()
        .onCompletion {
            mutableStickies.update { prevState -> prevState.copy(stickies = emptyList()) }
        }.collectLatest { list ->
            mutableStickies.update { prevState ->
                // The spacer item always leads the list.
                val sticky = listOf(StickyColorSpacer.instance) + list.map { UiSticky(it) }
                // An empty database list still yields one item, the spacer.
                prevState.copy(stickies = sticky)
            }
        }
}
