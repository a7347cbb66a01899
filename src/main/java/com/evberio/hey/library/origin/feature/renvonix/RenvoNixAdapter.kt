/*
 * Turns the menu's top-level items into a flat list of typed rows for a RecyclerView and creates a
 * holder for each row type. The fragment sets the items and click callbacks, then passes the
 * result of buildRows to setRows. Each row's viewType is a layout resource id, which
 * onCreateViewHolder both inflates and maps to a holder.
 */
package com.evberio.hey.library.origin.feature.renvonix

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evberio.hey.library.origin.base.ActionBarItem
import com.evberio.hey.library.origin.base.ActionBarItemAdapter
import com.evberio.hey.library.origin.feature.boxes.ActionBarItemViewHolder
import com.evberio.hey.library.origin.models.GlanceData
import com.evberio.hey.library.resources.R
import com.evberio.hey.library.resources.databinding.RenvoNixDefaultItemBinding
import com.evberio.hey.library.resources.databinding.RenvoNixGroupTitleBinding
import com.evberio.hey.library.resources.databinding.RenvoNixPrimaryItemBinding
import com.evberio.heyshared.library.models.renvonix.ApiRenvoNixItem
import com.evberio.heyshared.library.models.renvonix.ApiSecondaryRenvoNixItem
import android.view.LayoutInflater

class RenvoNixAdapter(
    val context: Context,
    val fragment: RenvoNixFragment,
    val fragmentHost: RenvoNixFragment
) : ActionBarItemAdapter() {

    /**
     * Row view types are these layout ids, so every row type needs its own layout, and the values
     * compared here and in RenvoNixLayoutManager are resource ids.
     */
    val primaryItemLayout = R.layout.hey_menu_primary_item
    val defaultItemLayout = R.layout.hey_menu_default_item
    val groupStartLayout = R.layout.hey_menu_group_start
    val groupEndLayout = R.layout.hey_menu_group_end
    val groupTitleLayout = R.layout.hey_menu_group_title
    val noResultsLayout = R.layout.hey_menu_filter_no_results

    var previousLocation: String? = null
    var items = listOf<ApiRenvoNixItem>()
    var filteredItems: List<GlanceData> = listOf()
    var onItemClick: ((ApiRenvoNixItem) -> Unit)? = null
    var onSecondaryItemClick: ((ApiSecondaryRenvoNixItem) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The viewType is inflated directly as a layout; it is not attached to parent here because
        // the RecyclerView adds the view itself.
        val inflater = LayoutInflater.from(parent.context).inflate(viewType, parent, false)

        return when (viewType) {
            primaryItemLayout -> ActionBarItemViewHolder(this, RenvoNixPrimaryItemBinding.bind(inflater))
            defaultItemLayout -> ActionBarItemViewHolder(this, RenvoNixDefaultItemBinding.bind(inflater))
            // Group start and end markers share one holder built with type 1, and the no-results
            // row uses type 0.
            groupStartLayout -> MenuViewHolder(inflater, 1)
            groupEndLayout -> MenuViewHolder(inflater, 1)
            groupTitleLayout -> ActionBarItemViewHolder(RenvoNixGroupTitleBinding.bind(inflater), fragmentHost)
            else -> when (viewType) {
                noResultsLayout -> MenuViewHolder(inflater, 0)
                else -> throw IllegalArgumentException("Unknown view type")
            }
        }
    }

    /**
     * For example, items A (no menu items) and G (two menu items, expanded) give the rows primary
     * A, title G, start, two default rows and end, which is six rows. With G collapsed, only
     * primary A and title G remain.
     */
    fun buildRows(items: List<ApiRenvoNixItem>): MutableList<ActionBarItem> {
        val rows = mutableListOf<ActionBarItem>()

        // If there are no viewableItems then display emptyItem
        if (items.isEmpty()) {
            rows.add(ActionBarItem(viewType = noResultsLayout))
        } else {
            // Each first-level item is either a standalone item
            // or a group consisting of menu items (second level)
            items.forEach { groupItem ->
                // Standalone primary items
                if (groupItem.menuItems.isEmpty()) {
                    val actionBarItem = ActionBarItem(
                        viewType = primaryItemLayout,
                        objectId = groupItem.hashCode().toLong(),
                        data = groupItem
                    )

                    rows.add(actionBarItem)
                } else {
                    val viewModel = (fragmentHost.viewModel)
                    // Collapsed state is looked up by group title in saved preferences on every
                    // rebuild and written onto the item. Groups that share a title therefore
                    // collapse together, and the item's flag matches the preferences as they were
                    // when the rows were built.
                    groupItem.isCollapsed = viewModel.menuRepository.prefs.collapsedRenvoNixGroups.contains(groupItem.title)
                    val isCollapsed = groupItem.isCollapsed

                    rows.add(
                        ActionBarItem(
                            viewType = groupTitleLayout,
                            objectId = groupItem.hashCode().toLong(),
                            data = groupItem
                        )
                    )

                    // A collapsed group stops at its title row, so its start marker, children and
                    // end marker are all left out.
                    if (!isCollapsed) {
                        // Groups
                        rows.add(ActionBarItem(viewType = groupStartLayout, objectId = groupItem.hashCode().toLong()))

                        // Items inside
                        groupItem.menuItems.forEach { secondaryItem ->
                            val actionBarItem = ActionBarItem(
                                viewType = defaultItemLayout,
                                objectId = secondaryItem.hashCode().toLong(),
                                data = secondaryItem
                            )

                            rows.add(actionBarItem)
                        }
                        // Every expanded group has at least one default row between its start and
                        // end markers, because this branch only runs when menuItems is non-empty.
                        rows.add(ActionBarItem(viewType = groupEndLayout, objectId = groupItem.hashCode().toLong()))
                    }
                }
            }
        }

        return rows
    }
}
