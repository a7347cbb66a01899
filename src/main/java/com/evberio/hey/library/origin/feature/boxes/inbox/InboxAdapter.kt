/*
 * Builds the inbox's flat list of rows from the box state and creates view holders for them.
 * buildDisplayItems splits postings into bubbled-up, unseen and seen groups and adds a header item
 * before each non-empty group, followed by its postings. Items are tagged with layout resource
 * IDs, and onCreateViewHolder inflates by that same ID and checks the required child views before
 * wrapping them. When the cover art has a local file and is maximized, the seen postings and the
 * trailing progress item are left out. A swipe removes the row locally and then hands the posting
 * to the fragment.
 */
package com.evberio.hey.library.origin.feature.boxes.inbox

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.AvatarRowBinding
import app.binding.StickyItemBinding
import app.binding.ThreadRowBinding
import com.evberio.hey.library.origin.base.ListItem
import com.evberio.hey.library.origin.base.ToggleViewHolder
import com.evberio.hey.library.origin.feature.boxes.BoxEmptyViewHolder
import com.evberio.hey.library.origin.feature.boxes.BoxItemViewHolder
import com.evberio.hey.library.origin.feature.boxes.BoxListAdapter
import com.evberio.hey.library.origin.feature.boxes.BoxRowViewHolder
import com.evberio.hey.library.origin.feature.boxes.BoxViewHolder
import databinding.CoverArtBinding
import databinding.InboxActionButtonBottomPaddingBinding
import com.evberio.hey.library.origin.feature.boxes.PostingSelectionListener
import com.evberio.hey.library.origin.helpers.SwipeDirection
import com.evberio.hey.library.origin.models.database.Posting
import com.evberio.hey.library.resources.R
import androidx.viewbinding.ViewBindings
import com.evberio.hey.library.origin.feature.stickies.list.StickiesListViewState
import com.evberio.hey.library.origin.helpers.MessageDateFormatter
import kotlinx.coroutines.flow.StateFlow
import org.koin.core.component.inject
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView

class InboxAdapter(
    context: Context,
    private val fragment: InboxFragment
) : BoxListAdapter(context, fragment) {
    /**
     * Each layout ID below doubles as a view type: buildDisplayItems tags items with it and
     * onCreateViewHolder matches on it. Any type emitted without a matching branch there makes
     * creation throw IllegalArgumentException.
     */
    private val bubbledUpLayout = R.layout.inbox_header_bubbled_up
    private val unseenLayout2 = R.layout.inbox_header_unseen
    private val seenLayout2 = R.layout.inbox_header_seen
    private val coverArtLayout = R.layout.inbox_cover_art_compose
    private val nothingNewLayout = R.layout.inbox_nothing_new
    private val postingLayout = R.layout.box_row_unseen
    private val seenPostingLayout = R.layout.box_row_seen
    private val bundleLayout = R.layout.box_row_bundle_unseen
    private val seenBundleLayout = R.layout.box_row_bundle_seen
    private val progressLayout = R.layout.box_progress_bar
    /**
     * Resolved lazily by Koin on first access, which happens when the first row view holder is
     * created.
     */
    private val helper: MessageDateFormatter by inject()

    override val boxId = "imbox"

    override val listener: PostingSelectionListener
        get() = fragment

    override fun buildDisplayItems(): List<ListItem> {
        // State is read once into a local, so every group below is built from the same state
        // object.
        val boxState = state
        @Suppress("UNCHECKED_CAST")
        val clearancesState = boxState.stickiesState as StateFlow<StickiesListViewState>
        val nextCoverArt = clearancesState.value.coverArt
        // A fresh list replaces displayItems on each call, so rows from an earlier build are never
        // kept.
        displayItems = ArrayList()

        // Split the postings into their groups
        val bubbledUp = boxState.postings.filter { it.bubbledUp }
        // bubbledUp takes precedence, so each posting lands in exactly one group, and each group
        // keeps the order of boxState.postings.
        val unseen = boxState.postings.filter { !it.seen && !it.bubbledUp }
        val seen = boxState.postings.filter { it.seen && !it.bubbledUp }

        // Add "Nothing New" if necessary
        if (bubbledUp.isEmpty() && unseen.isEmpty()) {
            displayItems.add(
                ListItem(
                    clearancesState,
                    nothingNewLayout
                )
            )
        }

        // Add bubbled up section
        if (bubbledUp.isNotEmpty()) {
            // Header data is the group's count, e.g. 2 bubbled-up postings give data 2. Bubbled-up
            // rows always use postingLayout, even for bundles.
            displayItems.add(ListItem(data = bubbledUp.size, type = bubbledUpLayout))
            bubbledUp.forEach {
                displayItems.add(ListItem(data = it, type = postingLayout, stableId = it.id))
            }
        }

        // Add unseen postings
        if (unseen.isNotEmpty()) {
            displayItems.add(ListItem(data = unseen.size, type = unseenLayout2))
            unseen.forEach {
                // Bundles get the avatar-row layout and all other postings get the thread row, as
                // matched in onCreateViewHolder.
                val layout = if (it.isBundle()) bundleLayout else postingLayout
                displayItems.add(ListItem(data = it, type = layout, stableId = it.id))
            }
        }

        // Add seen header
        val coverArt = clearancesState.value.coverArt
        // Example: 2 bubbled-up, 0 unseen and 3 seen postings, with cover art not maximized, give
        // a bubbled header, 2 rows, a seen header, 3 seen rows and the progress item, 8 items in
        // all.
        if (seen.isNotEmpty()) {
            // Cover art section, if there is a local image to display
            val coverArtDisplayed = coverArt.hasFileLocation() && coverArt.maximized
            displayItems.add(
                ListItem(
                    data = if (coverArtDisplayed) clearancesState else coverArt,
                    type = if (coverArtDisplayed) coverArtLayout else seenLayout2
                )
            )

            // Add the postings to the list if there is no image to display
            if (!coverArtDisplayed) {
                seen.forEach {
                    val layout = if (it.isBundle()) seenBundleLayout else seenPostingLayout
                    displayItems.add(ListItem(data = it, type = layout, stableId = it.id))
                }
            }
        }

        // Add progress indicator
        if (!nextCoverArt.hasFileLocation() || !nextCoverArt.maximized) {
            addProgressItem(displayItems)
        }

        return displayItems
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ToggleViewHolder {
        // viewType is the layout ID set by buildDisplayItems, so it is inflated directly without
        // attaching to the parent. Because apply is inline, the returns inside it leave
        // onCreateViewHolder itself.
        LayoutInflater.from(parent.context).inflate(viewType, parent, false).apply {
            return when (viewType) {
                // Plain and bundle rows differ only in their binding class; seen and unseen
                // variants are built the same way.
                postingLayout -> BoxRowViewHolder(ThreadRowBinding.bind(this), fragment, helper, state.identity, boxId)
                seenPostingLayout -> BoxRowViewHolder(ThreadRowBinding.bind(this), fragment, helper, state.identity, boxId)
                bundleLayout -> BoxRowViewHolder(AvatarRowBinding.bind(this), fragment, helper, state.identity, boxId)
                seenBundleLayout -> BoxRowViewHolder(AvatarRowBinding.bind(this), fragment, helper, state.identity, boxId)

                bubbledUpLayout -> {
                    // viewId always holds the last ID looked up, so the thrown message names the
                    // first missing child. For example, with divider_title present and
                    // read_together_button absent, it names read_together_button.
                    var viewId = R.id.divider_title
                    if (ViewBindings.findChildViewById<View>(this, viewId) as TextView? != null) {
                        viewId = R.id.read_together_button
                        val readTogetherButton = ViewBindings.findChildViewById<View>(this, viewId) as MaterialButton?
                        if (readTogetherButton != null) {
                            // The listener is set once, at creation, and is not rebound when the
                            // holder is reused for another position.
                            readTogetherButton.setOnClickListener { InboxNavigator(fragment, 1).invoke() }
                            return BoxEmptyViewHolder(this, 2)
                        }
                    }
                    throw NullPointerException("Missing required view with ID: " + resources.getResourceName(viewId))
                }

                unseenLayout2 -> {
                    var viewId = R.id.divider_title
                    if (ViewBindings.findChildViewById<View>(this, viewId) as TextView? != null) {
                        viewId = R.id.mark_all_as_seen_button
                        val markAllAsSeenButton = ViewBindings.findChildViewById<View>(this, viewId) as MaterialButton?
                        if (markAllAsSeenButton != null) {
                            viewId = R.id.power_through_new_button
                            val powerThroughNewButton = ViewBindings.findChildViewById<View>(this, viewId) as MaterialButton?
                            if (powerThroughNewButton != null) {
                                // Mark-all-as-seen calls the fragment's refresh rather than acting
                                // on individual postings.
                                markAllAsSeenButton.setOnClickListener { fragment.onRefresh() }
                                powerThroughNewButton.setOnClickListener { InboxNavigator(fragment, 0).invoke() }
                                return BoxEmptyViewHolder(this, 3)
                            }
                        }
                    }
                    throw NullPointerException("Missing required view with ID: " + resources.getResourceName(viewId))
                }

                seenLayout2 -> {
                    // All four children must exist, but only the preview and the add button are
                    // passed into CoverArtBinding; header_background and header_seen are only
                    // checked.
                    var viewId = R.id.cover_art_add_button
                    val coverArtAddButton = ViewBindings.findChildViewById<View>(this, viewId) as MaterialButton?
                    if (coverArtAddButton != null) {
                        viewId = R.id.cover_art_preview
                        val coverArtPreview = ViewBindings.findChildViewById<View>(this, viewId) as ShapeableImageView?
                        if (coverArtPreview != null) {
                            viewId = R.id.header_background
                            if (ViewBindings.findChildViewById<View>(this, viewId) as FrameLayout? != null) {
                                viewId = R.id.header_seen
                                if (ViewBindings.findChildViewById<View>(this, viewId) as TextView? != null) {
                                    return BoxViewHolder(CoverArtBinding(this, coverArtPreview, coverArtAddButton), fragment)
                                }
                            }
                        }
                    }
                    throw NullPointerException("Missing required view with ID: " + resources.getResourceName(viewId))
                }

                // This branch throws through the elvis operator and yields the holder as the value
                // of the when, rather than returning early.
                coverArtLayout -> {
                    val viewId = R.id.compose_view
                    val composeView = ViewBindings.findChildViewById<View>(this, viewId) as ComposeView?
                        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(viewId))
                    BoxViewHolder(InboxActionButtonBottomPaddingBinding(this, composeView), fragment)
                }

                nothingNewLayout -> {
                    var viewId = R.id.nothingnew
                    // Both views are only checked for presence; the inflated view is then handed
                    // to StickyItemBinding.bind.
                    if (ViewBindings.findChildViewById<View>(this, viewId) as MaterialTextView? != null) {
                        viewId = R.id.sparkles
                        if (ViewBindings.findChildViewById<View>(this, viewId) as AppCompatImageView? != null) {
                            return BoxItemViewHolder(
                                StickyItemBinding.bind(this)
                            )
                        }
                    }
                    throw NullPointerException("Missing required view with ID: " + resources.getResourceName(viewId))
                }

                progressLayout -> {
                    BoxEmptyViewHolder(this, 1)
                }

                else -> throw IllegalArgumentException("Unknown view type")
            }
        }
    }

    override fun onSwipe(
        position: Int,
        swipeDirection: SwipeDirection
    ) {
        // Precondition: position must point to a posting row. Header, nothing-new and progress
        // items hold other data, and the cast would throw ClassCastException.
        val posting =
            items[position].data as Posting

        // The posting is captured before removal. The minus operator builds a new list without the
        // first equal item, and notifyItemRemoved animates only that row.
        items = items - items[position]
        notifyItemRemoved(position)

        // The fragment is told after the local removal, so the row is already gone on screen when
        // the swipe is handled.
        fragment.onPostingSwiped(posting, swipeDirection)
    }
}
