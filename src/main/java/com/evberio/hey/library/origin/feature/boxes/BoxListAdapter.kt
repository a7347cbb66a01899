/*
 * Feeds a box's postings to a RecyclerView. buildDisplayItems turns state (postings plus the
 * glance marker) into ListItem rows whose view type is a layout resource id; it fills displayItems
 * but not items, and items is what the count, ids, types and binding read. onCreateViewHolder
 * inflates that layout id and picks a holder for it, and onBindViewHolder binds each row's data
 * with its selection state from visibilityTracker. Subclasses supply boxId and may replace the
 * listener, the row building, swipe handling and selection handling.
 */
package com.evberio.hey.library.origin.feature.boxes

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.AvatarRowBinding
import app.binding.BoxLayoutBinding
import databinding.CoverArtBinding
import app.binding.ThreadRowBinding
import com.evberio.hey.library.origin.base.ListItem
import com.evberio.hey.library.origin.base.ToggleViewHolder
import com.evberio.hey.library.origin.feature.stickies.list.StickiesListViewState
import com.evberio.hey.library.origin.helpers.MessageDateFormatter
import com.evberio.hey.library.origin.helpers.SwipeDirection
import com.evberio.hey.library.origin.models.Glance
import com.evberio.hey.library.origin.models.database.Posting
import com.evberio.hey.library.resources.R
import androidx.viewbinding.ViewBindings
import org.koin.core.context.GlobalContext
import com.google.android.material.textview.MaterialTextView
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.Koin
import app.models.BoxAdapterData
import kotlinx.coroutines.flow.MutableStateFlow

abstract class BoxListAdapter(
    context: Context,
    private val fragment: BoxFragment,
) : RecyclerView.Adapter<ToggleViewHolder>(),
    KoinComponent {
    /**
     * Passed to every posting row holder created by onCreateViewHolder.
     */
    abstract val boxId: String

    /**
     * When null, every row binds as unchecked.
     */
    var visibilityTracker: BoxAdapterHolder? = null

    /**
     * Rows the adapter shows; position arguments index into this list, not displayItems.
     */
    var items: List<ListItem> = emptyList()

    private val unseenLayout = R.layout.box_row_unseen

    private val seenLayout = R.layout.box_row_seen

    private val bundleUnseenLayout = R.layout.box_row_bundle_unseen

    private val bundleSeenLayout = R.layout.box_row_bundle_seen

    private val progressLayout = R.layout.box_progress_bar

    private val helper: MessageDateFormatter by inject()

    open val listener: PostingSelectionListener
        get() = fragment

    /**
     * Positions past the end give -1 instead of throwing.
     */
    override fun getItemId(position: Int) = items.getOrNull(position)?.stableId ?: -1L

    /**
     * The view type is the row's layout resource id, so onCreateViewHolder can inflate viewType
     * directly.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    override fun getKoin(): Koin = GlobalContext.get()

    var state: BoxAdapterData =
        BoxAdapterData(
            emptyList(),
            Glance(),
            MutableStateFlow(StickiesListViewState.EMPTY),
            null,
            false,
        )

    /**
     * Rebuilt from scratch on each buildDisplayItems call.
     */
    var displayItems: ArrayList<ListItem> = ArrayList()

    private val glanceLayout = R.layout.box_glance

    protected val blankSlateLayout = R.layout.blank_slate

    init {
        // Makes RecyclerView use getItemId as each row's stable id.
        setHasStableIds(true)
    }

    override fun onBindViewHolder(
        holder: ToggleViewHolder,
        position: Int,
    ) {
        // Selection is looked up by stable id, so it follows a posting when its position changes.
        val isChecked = visibilityTracker?.isSelected(items[position].stableId) ?: false

        holder.bindChecked(items[position].data, isChecked)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ToggleViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Inflation happens before the type check, so an unknown view type still inflates before
        // throwing.
        val view = layoutInflater.inflate(viewType, parent, false)

        // Seen and unseen rows differ only by layout: plain rows bind ThreadRowBinding and bundle
        // rows AvatarRowBinding, and each holder gets state.identity as it is at creation time.
        return when (viewType) {
            unseenLayout ->
                BoxRowViewHolder(
                    ThreadRowBinding.bind(view),
                    listener,
                    helper,
                    state.identity,
                    boxId,
                )

            seenLayout ->
                BoxRowViewHolder(
                    ThreadRowBinding.bind(view),
                    listener,
                    helper,
                    state.identity,
                    boxId,
                )

            bundleUnseenLayout ->
                BoxRowViewHolder(
                    AvatarRowBinding.bind(view),
                    listener,
                    helper,
                    state.identity,
                    boxId,
                )

            bundleSeenLayout ->
                BoxRowViewHolder(
                    AvatarRowBinding.bind(view),
                    listener,
                    helper,
                    state.identity,
                    boxId,
                )

            glanceLayout -> {
                // missingId holds the id being looked up, so the exception below names the first
                // child view that was not found.
                var missingId = R.id.box_glance_divider
                val divider = ViewBindings.findChildViewById<View>(view, missingId) as AppCompatImageView?
                if (divider != null) {
                    missingId = R.id.box_glance_text
                    val text = ViewBindings.findChildViewById<View>(view, missingId) as AppCompatTextView?
                    if (text != null) {
                        return BoxItemViewHolder(BoxLayoutBinding(view as ConstraintLayout, divider, text, 2))
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            blankSlateLayout -> {
                var missingId = R.id.blank_slate_background
                val background = ViewBindings.findChildViewById<View>(view, missingId) as AppCompatImageView?
                if (background != null) {
                    missingId = R.id.blank_slate_text
                    val text = ViewBindings.findChildViewById<View>(view, missingId) as MaterialTextView?
                    if (text != null) {
                        return BoxViewHolder(CoverArtBinding(view, background, text), listener)
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            progressLayout -> {
                BoxEmptyViewHolder(view, 1)
            }

            else -> throw IllegalArgumentException("Unknown view type")
        }
    }

    /**
     * Builds rows in posting order, inserting a glance row where activity crosses
     * glance.lastGlancedAt. For example, with activeAt values C, B, A in falling order and
     * lastGlancedAt between B and A, at A the previous posting B is later than the glance and the
     * glance is not before A, so the rows become C, B, glance, A, progress.
     */
    open fun buildDisplayItems(): List<ListItem> {
        displayItems = ArrayList()
        val postings = state.postings
        val glance = state.glance

        // An empty box yields exactly two rows: the blank slate and the progress row.
        if (postings.isEmpty()) {
            displayItems.add(ListItem(null, blankSlateLayout))
        } else {
            for ((index, posting) in postings.withIndex()) {
                val prevPosting = postings.getOrNull(index - 1)

                // The first posting is never preceded by a glance row, so with postings newest
                // first a glance at or after the newest posting adds none.
                if (prevPosting == null) {
                    addPostingItem(displayItems, posting)
                } else {
                    val glanceLastGlancedAt = glance.lastGlancedAt
                    val newPostingActiveAt = prevPosting.activeAt
                    val postingActiveAt = posting.activeAt

                    // The glance row goes between the last posting active after the glance and the first one at or before it.
                    if (glanceLastGlancedAt != null && (glanceLastGlancedAt >= postingActiveAt) && (newPostingActiveAt > glanceLastGlancedAt)) {
                        displayItems.add(ListItem(glance, glanceLayout))
                    }

                    addPostingItem(displayItems, posting)
                }
            }
        }

        // The progress row is always last, after either the postings or the blank slate.
        addProgressItem(displayItems)

        return displayItems
    }

    fun addProgressItem(displayItems: ArrayList<ListItem>) {
        displayItems.add(ListItem(null, progressLayout))
    }

    fun addPostingItem(
        displayItems: ArrayList<ListItem>,
        posting: Posting,
    ) {
        val isSeen = posting.seen

        // The bundle check comes first, so a bundle never takes a plain seen or unseen layout.
        val itemType =
            when {
                posting.isBundle() && isSeen -> bundleSeenLayout
                posting.isBundle() && !isSeen -> bundleUnseenLayout
                isSeen -> seenLayout
                else -> unseenLayout
            }

        // The posting id becomes the row's stable id.
        displayItems.add(ListItem(posting, itemType, posting.id))
    }

    open fun onSwipe(
        position: Int,
        swipeDirection: SwipeDirection,
    ) {
        // Assumes the row at position holds a Posting; a glance, blank slate or progress row would
        // throw ClassCastException.
        val posting = items[position].data as Posting
        listener.onPostingSwiped(posting, swipeDirection)
    }

    /**
     * Does nothing by default.
     */
    open fun onSelectionChanged(selectedItems: List<Posting>) {}

    fun fragment(): BoxFragment = fragment
}
