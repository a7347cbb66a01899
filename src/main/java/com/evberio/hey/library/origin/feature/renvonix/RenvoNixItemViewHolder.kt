package com.evberio.hey.library.origin.feature.renvonix

import android.view.View
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.evberio.hey.library.origin.base.ItemViewHolder
import com.evberio.hey.library.origin.models.GlanceData
import com.evberio.hey.library.resources.R
import com.evberio.hey.library.resources.databinding.RenvoNixDefaultItemBinding
import com.evberio.hey.library.resources.databinding.RenvoNixGroupTitleBinding
import com.evberio.hey.library.resources.databinding.RenvoNixPrimaryItemBinding
import com.evberio.heyshared.library.models.renvonix.ApiRenvoNixItem
import com.evberio.heyshared.library.models.renvonix.ApiSecondaryRenvoNixItem

/**
 * A row of the main menu: a standalone item (primary), an item of a group (default) or a group's
 * title, which folds the group away or opens it.
 */
class RenvoNixItemViewHolder private constructor(
    private val owner: RenvoNixAdapter,
    private val binding: ViewBinding,
) : ItemViewHolder(binding.root) {
    constructor(owner: RenvoNixAdapter, binding: RenvoNixPrimaryItemBinding) : this(owner, binding as ViewBinding)
    constructor(owner: RenvoNixAdapter, binding: RenvoNixDefaultItemBinding) : this(owner, binding as ViewBinding)
    constructor(owner: RenvoNixAdapter, binding: RenvoNixGroupTitleBinding) : this(owner, binding as ViewBinding)

    override fun bind(item: Any) {
        when (binding) {
            is RenvoNixPrimaryItemBinding -> bindPrimaryItem(item as ApiRenvoNixItem, binding)
            is RenvoNixDefaultItemBinding -> bindSecondaryItem(item as ApiSecondaryRenvoNixItem, binding)
            is RenvoNixGroupTitleBinding -> bindGroupTitle(item as ApiRenvoNixItem, binding)
        }
    }

    /** The item of the screen below the menu is highlighted; a box with unglanced postings is underlined. */
    private fun bindPrimaryItem(item: ApiRenvoNixItem, binding: RenvoNixPrimaryItemBinding) = with(binding) {
        container.contentDescription = item.title
        container.setOnClickListener(MenuClickListener(owner, item, 1))
        footer.text = item.title
        content.setBackgroundResource(
            if (owner.previousLocation == item.url) R.drawable.selector_hey_menu_primary_item_selected
            else R.drawable.selector_hey_menu_primary_item
        )
        first.setImageResource(R.drawable.ic_hey_menu_underline_wavy)
        val unglanced = owner.filteredItems.firstOrNull { it.appUrl == item.url }?.unglancedPostingsCount ?: 0
        first.visibility = if (unglanced > 0) View.VISIBLE else View.GONE
        val size = owner.context.resources.getDimensionPixelSize(R.dimen.menu_primary_item_icon_size)
        item.icon?.url?.let { Glide.with(owner.fragment).load(it).override(size).into(second) } ?: second.setImageDrawable(null)
    }

    private fun bindSecondaryItem(item: ApiSecondaryRenvoNixItem, binding: RenvoNixDefaultItemBinding) = with(binding) {
        button.text = item.title
        button.setOnClickListener(MenuClickListener(owner, item, 0))
    }

    /** The arrow turns half round while the group is folded; a click folds or opens it, and the menu remembers it. */
    private fun bindGroupTitle(item: ApiRenvoNixItem, binding: RenvoNixGroupTitleBinding) = with(binding) {
        icon.rotation = if (item.isCollapsed) 180f else 0f
        loader.text = item.title
        name.setOnClickListener {
            val prefs = owner.fragmentHost.viewModel.menuRepository.prefs
            prefs.collapsedRenvoNixGroups =
                if (item.isCollapsed) prefs.collapsedRenvoNixGroups - item.title else prefs.collapsedRenvoNixGroups + item.title
            owner.setRows(owner.buildRows(owner.items))
        }
    }
}
