/*
 * Draws a rounded, shadowed cover-art card and keeps a pager of stickies in step with the current
 * sticky id held in the view state. StickiesListScreen collects the StateFlow, picks the cover URL
 * for the current light or dark theme, loads it with Glide into an ImageView, and lays
 * CoverArtButtonRow and StickiesRowComposable over it. StickiesRowComposable syncs in both
 * directions: a drag by the user that settles reports the new page's color through
 * onCurrentStickyChanged, and a changed id or list animates the pager to that id's page.
 * indexOfSticky maps an id to a page, both for the initial page and for those scrolls.
 */
@file:JvmName("StickiesListScreenKt")

package com.evberio.hey.library.origin.feature.stickies.list

import android.widget.ImageView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.models.Sticky
import com.bumptech.glide.Glide
import com.evberio.hey.library.origin.feature.stickies.sticky.StickyColor
import com.evberio.hey.library.origin.feature.stickies.sticky.StickyColorSpacer
import com.evberio.hey.library.origin.feature.stickies.sticky.StickyComposable
import com.evberio.hey.library.origin.feature.stickies.sticky.UiSticky
import com.evberio.hey.library.resources.R
import com.evberio.hey.main.HeyAppTheme
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The Imbox's cover art card: the cover image (a tap hides it), the buttons to add a sticky (or to
 * learn that the limit is reached) and to change the cover, and the stickies in a pager whose first
 * page is the bare cover.
 */
@Composable
fun StickiesListScreen(
    stickiesListViewState: StateFlow<StickiesListViewState>,
    onAddSticky: () -> Unit,
    onUpdateCoverArt: () -> Unit,
    onStickySelected: (Sticky) -> Unit,
    onShowStickyActions: (Sticky) -> Unit,
    onCurrentStickyChanged: (Long) -> Unit,
    onStickiesCountLimitReached: () -> Unit,
    onHideCoverArt: () -> Unit,
    modifier: Modifier?,
) {
    HeyAppTheme {
        // Each emission of the flow recomposes the card, and the first composition uses the flow's
        // current value.
        val viewState by stickiesListViewState.collectAsState()
        val hapticFeedback = LocalHapticFeedback.current
        // The location depends on isSystemInDarkTheme, so switching the system theme recomposes
        // with a different URL and the image is loaded again.
        val coverArtUrl = viewState.coverArt.getFileLocation(isSystemInDarkTheme())
        Column(Modifier.fillMaxSize()) {
            // A null modifier falls back to Modifier. The order matters: the top padding leaves
            // 4.dp of room above the shadow, the shadow is drawn before the clip so the clip does
            // not cut it off, and clickable comes last so its touch area and ripple follow the
            // rounded shape.
            Box(
                (modifier ?: Modifier)
                    .fillMaxSize()
                    .padding(top = 4.dp)
                    .shadow(4.dp, RoundedCornerShape(12.dp))
                    .clip(RoundedCornerShape(12.dp))
                    .clickable {
                        // The feedback comes before the callback, so it still happens if
                        // onHideCoverArt removes this card.
                        hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                        onHideCoverArt()
                    },
            ) {
                // factory builds the ImageView once, and update runs again with the current
                // coverArtUrl, so Glide loads each new URL into the same view.
                AndroidView(
                    factory = { ImageView(it).apply { scaleType = ImageView.ScaleType.CENTER_CROP } },
                    update = { Glide.with(it).load(coverArtUrl).into(it) },
                    modifier = Modifier.fillMaxSize(),
                )
                // This column is a later child of the Box, so it is drawn over the image; the
                // 24.dp spacing separates the buttons from the pager.
                Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(24.dp)) {
                    CoverArtButtonRow(
                        // Past the limit, the add button only tells of it.
                        { if (viewState.isAtLimit) onStickiesCountLimitReached() else onAddSticky() },
                        onUpdateCoverArt,
                        Modifier.padding(8.dp),
                    )
                    // The pager gets a null modifier, so it only fills the size that is left.
                    StickiesRowComposable(
                        viewState.stickies,
                        viewState.currentStickyId,
                        onStickySelected,
                        onShowStickyActions,
                        onCurrentStickyChanged,
                        null,
                    )
                }
            }
        }
    }
}

/** The add-sticky button at the start and the change-cover button at the end. */
@Composable
fun CoverArtButtonRow(
    onFirstAction: () -> Unit,
    onSecondAction: () -> Unit,
    modifier: Modifier,
) {
    // One dimension resource sizes both buttons, so they stay equal.
    val buttonSize = dimensionResource(R.dimen.cover_art_icon_button_size)
    Row(modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onFirstAction, modifier = Modifier.size(buttonSize)) {
            Icon(Icons.Default.Add, stringResource(R.string.stickies_add), tint = MaterialTheme.colors.onSurface)
        }
        // The weighted spacer takes all the width that is left, which pushes the second button to
        // the end of the row.
        Spacer(Modifier.weight(1f))
        IconButton(onClick = onSecondAction, modifier = Modifier.size(buttonSize)) {
            Icon(Icons.Default.Edit, stringResource(R.string.cover_art_change), tint = MaterialTheme.colors.onSurface)
        }
    }
}

/**
 * The stickies one a page, the current one shown first. A page that the user drags to becomes the
 * current sticky; a new current sticky (or a new list) scrolls its page into view.
 */
@Composable
fun StickiesRowComposable(
    list: List<StickyColor>,
    currentStickyId: Long,
    onStickySelected: (Sticky) -> Unit,
    onShowStickyActions: (Sticky) -> Unit,
    onCurrentStickyChanged: (Long) -> Unit,
    modifier: Modifier?,
) {
    val hapticFeedback = LocalHapticFeedback.current
    // Ids not found start on page 1 when there are stickies, on page 0 when there are none.
    val initialPage = indexOfSticky(currentStickyId, list) ?: if (list.isNotEmpty()) 1 else 0
    // rememberPagerState uses initialPage only when the state is first created, so later changes
    // of currentStickyId move the pager through the LaunchedEffect below. The page count reads
    // list.size, so it follows the list.
    val pagerState = rememberPagerState(initialPage) { list.size }
    // Keys come from each item's color, so pages keep their identity when the list is reordered;
    // colors must be distinct, because a lazy layout rejects duplicate keys.
    HorizontalPager(
        pagerState,
        (modifier ?: Modifier).fillMaxSize(),
        contentPadding = PaddingValues(horizontal = 32.dp),
        pageSpacing = 16.dp,
        verticalAlignment = Alignment.CenterVertically,
        key = { list[it].color },
    ) { page ->
        when (val item = list[page]) {
            is StickyColorSpacer -> Spacer(Modifier.fillMaxSize())
            is UiSticky -> StickyComposable(item.sticky, onStickySelected, {
                // The third callback given to StickyComposable performs haptic feedback before it
                // hands the sticky to onShowStickyActions.
                hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                onShowStickyActions(it)
            })
            else -> throw NoWhenBranchMatchedException()
        }
    }
    // This is true only while a finger drags the pager, not during the fling that follows or
    // during a programmatic scroll.
    val isDragged = pagerState.interactionSource.collectIsDraggedAsState()
    // Created once, so it survives list and id changes.
    val userScrolled = remember { mutableStateOf(false) }
    // snapshotFlow emits only when isScrollInProgress changes. Traced: a drag starts and scrolling
    // turns true while isDragged is already true, so userScrolled becomes true; when the fling
    // ends, scrolling turns false, the settled page is reported and userScrolled is cleared. An
    // animateScrollToPage from below starts with isDragged false, so it is never reported back,
    // which avoids a loop with the id sync. A change in any key restarts the collection.
    LaunchedEffect(pagerState, list, onCurrentStickyChanged, isDragged) {
        // When a scroll that the user's drag started ends, the page it settled on is the current
        // sticky.
        snapshotFlow { pagerState.isScrollInProgress }.collect { scrolling ->
            if (userScrolled.value && !scrolling) {
                // getOrNull gives nothing when the current page lies past the end of a list that
                // shrank. The spacer page has a color too, so settling on it reports that color.
                list.getOrNull(pagerState.currentPage)?.let { onCurrentStickyChanged(it.color) }
            }
            // This is set after the check, so the emission that ends a scroll reports first and
            // clears userScrolled afterwards.
            userScrolled.value = scrolling && isDragged.value
        }
    }
    // This runs on the first composition and whenever the list or the id changes. An id that is
    // not in the list leaves the pager where it is, and a page that is already current is not
    // scrolled. A restart cancels any animation still running.
    LaunchedEffect(list, currentStickyId) {
        indexOfSticky(currentStickyId, list)?.let { index ->
            if (index != pagerState.currentPage) launch { pagerState.animateScrollToPage(index) }
        }
    }
}

/**
 * Returns the position of the first element whose color equals currentStickyId, or null when none
 * does. For colors [5, 7, 9], id 7 gives 1 and id 8 gives null. Long.MIN_VALUE gives 0 even for an
 * empty list.
 */
fun indexOfSticky(
    currentStickyId: Long,
    stickies: List<StickyColor>,
): Int? {
    // Long.MIN_VALUE always maps to the first page
    if (currentStickyId == Long.MIN_VALUE) {
        return 0
    }
    // indexOfFirst reports a miss as -1, which becomes null here.
    return stickies.indexOfFirst { it.color == currentStickyId }.takeIf { it != -1 }
}
