/*
 * Turns the view model's postings into the flat row list for the set-aside box. The list holds a
 * header, the postings and a footer for each group, then either an open new group or a prompt to
 * start one, then the postings outside any group. Each row carries a SetAsideGroup or a Posting,
 * plus a layout resource id that also serves as its view type. onCreateViewHolder inflates that id
 * directly. onSelectionChanged later rewrites only the header rows it finds in items, in place.
 */
package com.evberio.hey.library.origin.feature.boxes.aside

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.evberio.hey.library.origin.base.ListItem
import com.evberio.hey.library.origin.base.ToggleViewHolder
import com.evberio.hey.library.origin.feature.boxes.BoxEmptyViewHolder
import com.evberio.hey.library.origin.feature.boxes.BoxListAdapter
import com.evberio.hey.library.origin.feature.boxes.BoxViewHolder
import com.evberio.hey.library.origin.models.database.Posting
import com.evberio.hey.library.resources.R
import com.evberio.hey.library.resources.databinding.SetAsideGroupFooterBinding
import com.evberio.hey.library.resources.databinding.SetAsideGroupHeaderBinding
import com.evberio.hey.library.resources.databinding.SetAsideGroupNewBinding

class SetAsideAdapter(
    context: Context,
    private val fragment: SetAsideFragment
) : BoxListAdapter(
    context = context,
    fragment = fragment
) {
    override val boxId = "asidebox"

    val headerLayoutResId: Int
        get() = R.layout.set_aside_group_header

    val footerLayoutResId: Int
        get() = R.layout.set_aside_group_footer

    private val newGroupLayoutResId: Int
        get() = R.layout.set_aside_group_new

    override fun buildDisplayItems(): ArrayList<ListItem> {
        val newItems = ArrayList<ListItem>()
        // items is pointed at the list before the list is filled, so items and the returned value
        // are the same list object, which onSelectionChanged later edits in place.
        items = newItems

        val currentState = state
        val allPostings = currentState.postings
        // mutableMapOf keeps insertion order, so groups appear in the order of their first
        // posting. For example, postings A (group 5), B (ungrouped) and C (group 5) with no new
        // group open give header 5, A, C, footer 5, the new-group prompt, then B.
        val postingsByGroup = mutableMapOf<Long, MutableList<Posting>>()
        allPostings.forEach { posting ->
            val boxGroupId = posting.boxGroupId
            postingsByGroup.getOrPut(boxGroupId) { mutableListOf() }.add(posting)
        }
        // Decides whether the group being created is shown open, as a header and footer, or as a
        // single prompt row.
        val canAdd = currentState.isNewGroupAdded

        if (allPostings.isEmpty()) {
            // With no postings at all, only the blank slate row is listed, with no new-group
            // prompt.
            newItems.add(ListItem(null, blankSlateLayout))
        } else {
            // Postings without a group are keyed by Long.MAX_VALUE and listed after the groups
            postingsByGroup.filterKeys { boxGroupId ->
                boxGroupId != Long.MAX_VALUE
            }.forEach { (boxGroupId, postings) ->
                addGroupHeader(newItems, boxGroupId, postings)
                postings.forEach { posting ->
                    addPostingItem(newItems, posting)
                }
                addGroupFooter(boxGroupId, newItems)
            }

            // Long.MAX_VALUE - 1 identifies the group that is being created
            if (canAdd) {
                // The open new group has no postings yet, so its header starts with an empty id
                // list.
                addGroupHeader(newItems, Long.MAX_VALUE - 1, emptyList())
                addGroupFooter(Long.MAX_VALUE - 1, newItems)
            } else {
                // The prompt row uses the two-argument constructor, so it carries no posting ids
                // and no selection.
                val groupData = SetAsideGroup(type = newGroupLayoutResId, groupId = Long.MAX_VALUE - 1)
                newItems.add(
                    ListItem(
                        data = groupData,
                        type = newGroupLayoutResId,
                        stableId = groupData.stableId,
                    )
                )
            }

            // Ungrouped postings come last and get no header or footer.
            postingsByGroup[Long.MAX_VALUE]?.forEach { posting ->
                addPostingItem(newItems, posting)
            }
        }

        return newItems
    }

    /**
     * The header takes a snapshot of the current selectedPostings so that its selection flags
     * match the selection at build time; onSelectionChanged replaces it when the selection
     * changes.
     */
    private fun addGroupHeader(
        newItems: ArrayList<ListItem>,
        boxGroupId: Long,
        postings: List<Posting>,
    ) {
        val type = headerLayoutResId
        val groupData = SetAsideGroup(
            type = type,
            groupId = boxGroupId,
            postingIds = postings.map { posting -> posting.id },
            selectedPostings = selectedPostings,
        )

        newItems.add(
            ListItem(
                data = groupData,
                type = type,
                stableId = groupData.stableId,
            )
        )
    }

    /**
     * Footers carry only a type and a group id, so their stable id depends on nothing else.
     */
    private fun addGroupFooter(
        boxGroupId: Long,
        newItems: ArrayList<ListItem>
    ) {
        val type = footerLayoutResId
        val groupData = SetAsideGroup(
            type = type,
            groupId = boxGroupId,
        )

        newItems.add(
            ListItem(
                data = groupData,
                type = footerLayoutResId,
                stableId = groupData.stableId,
            )
        )
    }

    /**
     * Holds the last selection passed to onSelectionChanged; addGroupHeader reads it whenever the
     * rows are rebuilt.
     */
    var selectedPostings: List<Posting> = emptyList()

    override fun onSelectionChanged(selectedItems: List<Posting>) {
        val newSelectedPostings = selectedItems
        // List equality compares element by element, so passing an equal selection again updates
        // no headers.
        if (newSelectedPostings != selectedPostings) {
            selectedPostings = newSelectedPostings
            items.forEachIndexed { index, item ->
                when(item.type) {
                    headerLayoutResId -> {
                        val currentHeaderData = item.data as SetAsideGroup
                        // A new SetAsideGroup is built rather than edited because its flags are
                        // computed once at construction; the old stableId is kept so the row keeps
                        // its identity.
                        val newHeaderData =
                            SetAsideGroup(
                                type = currentHeaderData.type,
                                groupId = currentHeaderData.groupId,
                                postingIds = currentHeaderData.postingIds,
                                selectedPostings = selectedPostings
                            )
                        (items as MutableList<ListItem>)[index] = ListItem(
                            data = newHeaderData,
                            type = item.type,
                            stableId = item.stableId,
                        )
                        // Each header is refreshed on its own; posting, footer and new-group rows
                        // are left as they are.
                        notifyItemChanged(index)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ToggleViewHolder {
        // viewType is the layout resource id stored on each ListItem, so it is inflated as a
        // layout.
        val view = LayoutInflater
            .from(parent.context)
            .inflate(viewType, parent, false)

        return when(viewType) {
            headerLayoutResId -> {
                BoxViewHolder(
                    binding = SetAsideGroupHeaderBinding.bind(view),
                    fragment = fragment
                )
            }
            footerLayoutResId -> {
                BoxEmptyViewHolder(SetAsideGroupFooterBinding.bind(view).root, 1)
            }
            newGroupLayoutResId -> {
                BoxViewHolder(
                    binding = SetAsideGroupNewBinding.bind(view),
                    fragment = fragment
                )
            }
            else -> {
                // Any other view type is left to BoxListAdapter.
                super.onCreateViewHolder(parent, viewType)
            }
        }
    }
}
