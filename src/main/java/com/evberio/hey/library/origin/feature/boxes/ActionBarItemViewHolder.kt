package com.evberio.hey.library.origin.feature.boxes

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import androidx.viewbinding.ViewBinding
import com.evberio.hey.library.origin.base.ItemViewHolder
import com.evberio.hey.library.origin.feature.bridge.Item
import com.evberio.hey.library.resources.R
import app.binding.ActionBarItemBinding
import app.binding.IconButtonBinding
import images.ButtonIcons
import app.menulist.MenuListAdapter
import app.menulist.ClickDispatcher as MenuListClickListener
import app.keyevent.ResourceUtils

/**
 * The constructor is private so that viewType is only set by the public constructors below. Each
 * of those fixes the binding class and the owner class that bind() later casts to.
 */
class ActionBarItemViewHolder private constructor(val viewType: Int, val binding: ViewBinding, val owner: Any, root: View) : ItemViewHolder(root) {
    constructor(owner: MenuListAdapter, binding: ActionBarItemBinding) : this(MENU_LIST_ITEM_TYPE, binding, owner, binding.rootLayout)
    constructor(owner: MenuListAdapter, binding: IconButtonBinding) : this(MENU_LIST_HEADER_TYPE, binding, owner, binding.rootLayout)

    /**
     * Each viewType value selects one branch, and each branch casts item, binding and owner to the
     * types paired by the matching constructor. An item of the wrong type throws
     * ClassCastException. MENU_LIST_ITEM_TYPE has no case of its own, so it and any value not
     * listed reach the last branch.
     */
    override fun bind(item: Any) {
        when (viewType) {
            MENU_LIST_HEADER_TYPE -> bindMenuListHeader(item as Item, binding as IconButtonBinding, owner as MenuListAdapter)
            else -> bindMenuListItem(item as Item, binding as ActionBarItemBinding, owner as MenuListAdapter)
        }
    }

    private fun bindMenuListItem(item: Item, binding: ActionBarItemBinding, owner: MenuListAdapter) = with(binding) {
        title.text = item.title
        rootLayout.run {
            contentDescription = item.title
            setOnClickListener(MenuListClickListener(owner, item, 1))
        }
        val itemIcon = item.icon
        val context: Context = owner.context
        val iconSize: Int = ResourceUtils.dimenPixels(context, R.dimen.menu_primary_item_icon_size)
        if (itemIcon == null) {
            icon.setImageDrawable(null)
        } else {
            // A bundled resId wins over the url here as well. It is resolved through the adapter's
            // context.
            val resId = itemIcon.resId
            if (resId != null) {
                icon.setImageDrawable(ContextCompat.getDrawable(context, resId))
            } else {
                Glide.with(owner.fragment).load(itemIcon.url).override(iconSize).into(icon)
            }
        }
    }

    /**
     * A selected header is shown both through the button's activated state and through the visible
     * icon.
     */
    private fun bindMenuListHeader(item: Item, binding: IconButtonBinding, owner: MenuListAdapter) = with(binding) {
        val context: Context = owner.context
        button.run {
            isActivated = item.selected
            text = item.title
            setOnClickListener(MenuListClickListener(owner, item, 0))
        }
        icon.visibility = if (item.selected) View.VISIBLE else View.GONE
        val itemIcon = item.icon
        val iconSize: Int = ResourceUtils.dimenPixels(context, R.dimen.menu_default_item_icon_size)
        if (itemIcon == null) {
            button.icon = null
        } else {
            // A bundled resId is used before the url.
            val resId = itemIcon.resId
            if (resId != null) {
                button.icon = ContextCompat.getDrawable(context, resId)
            } else {
                ButtonIcons.setIconFromUrl(button, owner.fragment, itemIcon.url, iconSize)
            }
        }
    }

    /**
     * Each value must be unique because bind() chooses its branch by value. The values run 0 to
     * 15.
     */
    private companion object {
        /** Used with [ActionBarAdapter] */
        private const val ACTION_BAR_TYPE = 1

        /** Used with [BulkActionBarAdapter] */
        private const val BULK_ACTION_BAR_TYPE = 0

        /** Used with [AutocompleteAdapter] */
        private const val AUTOCOMPLETE_ITEM_TYPE = 2

        /** Used with [AutocompleteAdapter] */
        private const val ACTION_FOOTER_TYPE = 3

        /** Used with [CoverArtAdapter] */
        private const val COVER_ART_TYPE = 4

        /** Used with [RenvoNixAdapter] */
        private const val SECONDARY_MENU_TYPE = 5

        /** Used with [RenvoNixFragment] */
        private const val TOP_MENU_TYPE = 6

        /** Used with [RenvoNixAdapter] */
        private const val PRIMARY_MENU_TYPE = 7

        /** Used with [SearchHistoryAdapter] */
        private const val SEARCH_HISTORY_FOOTER_TYPE = 8

        /** Used with [SearchHistoryAdapter] */
        private const val SEARCH_HISTORY_ITEM_TYPE = 9

        /** Used with [IdentitySwitcherAdapter] */
        private const val IDENTITY_SWITCHER_ITEM_TYPE = 10

        /** Used with [IdentitySwitcherAdapter] */
        private const val IDENTITY_SWITCHER_ACCOUNT_ITEM_TYPE = 11

        /** Used with [IdentitySwitcherAdapter] */
        private const val IDENTITY_SWITCHER_BUTTON_ITEM_TYPE = 12

        /** Used with [IdentitySwitcherAdapter] */
        private const val IDENTITY_SWITCHER_SETTINGS_ITEM_TYPE = 13

        /** Used with [MenuListAdapter] */
        private const val MENU_LIST_HEADER_TYPE = 14

        /** Used with [MenuListAdapter] */
        private const val MENU_LIST_ITEM_TYPE = 15
    }
}
