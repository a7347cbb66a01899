package com.evberio.hey.library.origin.feature.boxes

import androidx.compose.runtime.Composable
import com.evberio.hey.library.origin.feature.stickies.list.StickiesListScreen
import com.evberio.hey.library.origin.feature.stickies.list.StickiesListViewState
import kotlinx.coroutines.flow.StateFlow

/**
 * The Imbox's composed row over the cover art: the stickies list, whose taps go to the box screen;
 * hiding the cover art turns its maximized state off.
 */
@Composable
fun ActionButtons(callback: PostingSelectionListener, state: StateFlow<*>) {
    val fragment = callback as BoxFragment
    @Suppress("UNCHECKED_CAST")
    StickiesListScreen(
        state as StateFlow<StickiesListViewState>, BoxCoverArtAddSticky(fragment), BoxCoverArtChangeCover(fragment),
        BoxCoverArtStickyTapped(fragment), BoxCoverArtStickyActions(fragment),
        BoxCoverArtStickyChanged(fragment), BoxCoverArtStickiesLimit(fragment),
        { callback.onSelectionModeChanged(false) }, null,
    )
}
