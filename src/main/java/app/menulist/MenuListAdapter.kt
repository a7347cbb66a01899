/*
 * Turns a flat list of menu items and optional groups into RecyclerView rows, and creates the view
 * holder for each row. setMenu stores the full items, groups and footer, then passes them through
 * buildItems to setRows. filter passes either those stored items or a title-matched subset through
 * buildItems in the same way. Each row's view type is a layout resource id, which
 * onCreateViewHolder inflates and then matches to pick a holder and binding. Filtering always
 * starts from the stored list, so filter has no items to show until setMenu has run.
 */
package app.menulist

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.binding.ActionBarItemBinding
import app.binding.IconButtonBinding
import app.binding.TextRowBinding
import app.identity2.TextViewHolder
import app.keyevent.ResourceUtils
import com.evberio.hey.library.origin.base.ActionBarItem
import com.evberio.hey.library.origin.base.ActionBarItemAdapter
import com.evberio.hey.library.origin.feature.boxes.ActionBarItemViewHolder
import com.evberio.hey.library.origin.feature.bridge.Item
import com.evberio.hey.library.origin.feature.bridge.Group
import com.evberio.hey.library.origin.feature.renvonix.MenuViewHolder
import com.evberio.hey.library.resources.R
import com.evberio.hey.library.resources.views.ButtonConstraintLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

class MenuListAdapter(
    val context: Context,
    val fragment: Fragment,
    private val showFooter: Boolean,
) : ActionBarItemAdapter() {
    /**
     * Each layout resource id also serves as a row's view type, so onCreateViewHolder can inflate
     * it directly and choose the holder by matching it.
     */
    val primaryItemLayout = R.layout.menu_list_primary_item
    private val defaultItemLayout = R.layout.menu_list_default_item
    private val groupStartLayout = R.layout.menu_list_group_start
    private val groupEndLayout = R.layout.menu_list_group_end
    private val groupTitleLayout = R.layout.menu_list_group_title
    private val noResultsLayout = R.layout.menu_no_filter_results
    private val filterFooterLayout = R.layout.menu_list_filter_footer
    private val footerLayout = R.layout.menu_list_footer

    /**
     * Full, unfiltered items from the last setMenu call; filter always narrows from this list, so
     * successive queries do not compound.
     */
    private var menuItems: List<Item> = emptyList()

    private var menuGroups: List<Group> = emptyList()

    var listener: ((Item) -> Unit)? = null

    /**
     * Kept from setMenu so the footer row survives every filter rebuild.
     */
    private var footer: String? = null

    fun setMenu(
        menuItems: List<Item>,
        menuGroups: List<Group> = emptyList(),
        footer: String? = null,
    ) {
        this.menuItems = menuItems
        this.menuGroups = menuGroups
        this.footer = footer
        setRows(buildItems(menuItems, menuGroups, footer))
    }

    /** Shows the items whose title holds [query], ignoring case; all of them for a blank one. */
    fun filter(query: String?) {
        // The blank check uses the raw query but matching uses the trimmed one, so " ab " matches
        // a title containing "AB", and a query of only spaces shows every item.
        val shown = if (query.isNullOrBlank()) menuItems else menuItems.filter { it.title.contains(query.trim(), ignoreCase = true) }
        // Groups are reused unchanged, and buildItems drops any group whose items were all
        // filtered out.
        setRows(buildItems(shown, menuGroups, footer))
    }

    /**
     * Rows come out in a fixed order: primary items, one bracketed block of ungrouped items, each
     * group's title and bracketed items, then the footers. For example, items A (primary), B
     * (group g1) and C (no group), with groups [g1, g2], give A, start, C, end, title g1, start,
     * B, end; g2 adds nothing.
     */
    private fun buildItems(
        menuItems: List<Item>,
        menuGroups: List<Group>,
        footer: String? = null,
    ): ArrayList<ActionBarItem> =
        arrayListOf<ActionBarItem>().apply {
            // Split items into primary, ungrouped and grouped sections
            val primaryItems: List<Item> = menuItems.filter { it.style == "primary" }
            // List minus removes every element equal to one in primaryItems and keeps the rest in
            // their original order.
            val defaultItems: List<Item> = menuItems - primaryItems
            val groupNames = menuGroups.map(Group::name)
            val groupedItems: List<Item> = defaultItems.filter { it.groupName in groupNames }
            // An item whose groupName matches no entry in menuGroups lands here, in the ungrouped
            // block, rather than being dropped.
            val ungroupedItems: List<Item> = defaultItems - groupedItems

            // Primary rows are not wrapped in start/end rows, and each row's id is derived from
            // the item's hash code.
            primaryItems.forEach { item ->
                add(ActionBarItem(primaryItemLayout, item.hashCode().toLong(), item))
            }

            // All ungrouped items share a single start/end pair, and no bracket rows are added
            // when there are none.
            if (ungroupedItems.isNotEmpty()) {
                add(ActionBarItem(viewType = groupStartLayout))
                ungroupedItems.forEach { item ->
                    add(ActionBarItem(defaultItemLayout, item.hashCode().toLong(), item))
                }
                add(ActionBarItem(viewType = groupEndLayout))
            }

            // Groups follow menuGroups order, not item order.
            menuGroups.forEach { group ->
                val groupItems = groupedItems.filter { it.groupName == group.name }
                if (groupItems.isNotEmpty()) {
                    // The title row carries only the group's title as data, with an id taken from
                    // the group's hash code.
                    add(ActionBarItem(groupTitleLayout, group.hashCode().toLong(), group.title))
                    add(ActionBarItem(viewType = groupStartLayout))
                    groupItems.forEach { item ->
                        add(ActionBarItem(defaultItemLayout, item.hashCode().toLong(), item))
                    }
                    add(ActionBarItem(viewType = groupEndLayout))
                }
            }

            if (showFooter) {
                // menuItems here is the parameter, so after filter it is the matched subset; when
                // nothing matches, the no-results row comes just before the filter footer.
                if (menuItems.isEmpty()) add(ActionBarItem(viewType = noResultsLayout))
                add(ActionBarItem(viewType = filterFooterLayout))
            }

            // Manual footer text
            footer?.let { text ->
                add(ActionBarItem(footerLayout, data = text))
            }
        }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // viewType is the layout id set in buildItems, so it is inflated directly.
        val inflatedView = ResourceUtils.inflate(context, viewType, parent)
        // Any view type other than these eight layout ids throws IllegalArgumentException.
        return when (viewType) {
            primaryItemLayout -> {
                // A missing child view fails at once with a NullPointerException that names the
                // resource. The root casts throw ClassCastException if a layout's root is a
                // different view class.
                val icon = inflatedView.findViewById<View>(R.id.menu_list_primary_item_icon) as AppCompatImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " +
                            inflatedView.resources.getResourceName(R.id.menu_list_primary_item_icon),
                    )
                val text = inflatedView.findViewById<View>(R.id.menu_list_primary_item_text) as MaterialTextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " +
                            inflatedView.resources.getResourceName(R.id.menu_list_primary_item_text),
                    )
                ActionBarItemViewHolder(
                    this,
                    ActionBarItemBinding(inflatedView as ButtonConstraintLayout, icon, text, 2),
                )
            }
            defaultItemLayout -> {
                val button = inflatedView.findViewById<View>(R.id.menu_list_default_item) as MaterialButton?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " +
                            inflatedView.resources.getResourceName(R.id.menu_list_default_item),
                    )
                val selected = inflatedView.findViewById<View>(R.id.menu_list_default_item_selected) as AppCompatImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " +
                            inflatedView.resources.getResourceName(R.id.menu_list_default_item_selected),
                    )
                ActionBarItemViewHolder(
                    this,
                    IconButtonBinding(inflatedView as ConstraintLayout, button, selected, 2),
                )
            }
            // Start and end bracket rows use the same holder type and bind no data.
            groupStartLayout -> MenuViewHolder(inflatedView, 4)
            groupEndLayout -> MenuViewHolder(inflatedView, 4)
            groupTitleLayout -> {
                val title = inflatedView.findViewById<View>(R.id.menu_list_group_title) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " +
                            inflatedView.resources.getResourceName(R.id.menu_list_group_title),
                    )
                TextViewHolder(TextRowBinding(inflatedView as ConstraintLayout, title, 2), 0.toByte())
            }
            noResultsLayout -> MenuViewHolder(inflatedView, 5)
            filterFooterLayout -> MenuViewHolder(inflatedView, 3)
            // The footer and the group title both use TextViewHolder around a TextRowBinding that
            // wraps a single TextView.
            footerLayout -> {
                val footerText = inflatedView.findViewById<View>(R.id.menu_footer_text) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " +
                            inflatedView.resources.getResourceName(R.id.menu_footer_text),
                    )
                TextViewHolder(TextRowBinding(inflatedView as ConstraintLayout, footerText, 1), 0.toByte())
            }
            else -> throw IllegalArgumentException("Unknown view type")
        }
    }
}
