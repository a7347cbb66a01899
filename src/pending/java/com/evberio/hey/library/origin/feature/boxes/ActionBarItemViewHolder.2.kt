package com.evberio.hey.library.origin.feature.boxes

import android.content.Context
import android.net.Uri
import android.support.v4.media.a_2
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.datastore.preferences.protobuf.x1_2
import androidx.viewbinding.ViewBinding
import com.evberio.hey.library.origin.feature.bridge.ClickActionListener
import com.evberio.hey.library.origin.feature.bridge.ClickDispatcher
import com.evberio.hey.library.origin.feature.bridge.Item
import com.evberio.hey.library.origin.feature.coverart.CoverArtAdapter
import com.evberio.hey.library.origin.feature.renvonix.RenvoNixAdapter
import com.evberio.hey.library.origin.feature.renvonix.RenvoNixFragment
import com.evberio.hey.library.origin.feature.renvonix.MenuClickListener
import com.evberio.hey.library.origin.feature.search.SearchHistoryAdapter
import com.evberio.hey.library.origin.helpers.SessionStore
import com.evberio.hey.library.origin.models.CoverArt
import com.evberio.hey.library.origin.models.GlanceData
import com.evberio.hey.library.resources.R
import com.evberio.heyshared.library.models.auth.Identity
import com.evberio.heyshared.library.models.renvonix.ApiRenvoNixItem
import com.evberio.heyshared.library.models.renvonix.ApiSecondaryRenvoNixItem
import com.google.android.material.textview.MaterialTextView
import databinding.ActionItemBinding
import app.binding.AttachmentBinding
import app.binding.ButtonLayoutBinding
import app.binding.HeyButtonBinding
import app.binding.IconButtonBinding
import app.binding.ScreenContainerBinding
import app.menu.ActionBarBackgroundDrawable
import app.chat.item.ClickHandler
import images.ButtonIcons
import app.clicks.DelegatingClickListener
import app.keyevent.ResourceUtils

    constructor(owner: CoverArtAdapter, binding: HeyButtonBinding) : this(COVER_ART_TYPE, binding, owner, binding.container) {
        a_2.r(binding)
    }
    constructor(binding: AttachmentBinding, callback: RenvoNixFragment) : this(TOP_MENU_TYPE, binding, callback, binding.rootLayout)
    constructor(owner: RenvoNixAdapter, binding: ScreenContainerBinding) : this(PRIMARY_MENU_TYPE, binding, owner, binding.container)
    constructor(owner: RenvoNixAdapter, binding: ButtonLayoutBinding) : this(SECONDARY_MENU_TYPE, binding, owner, binding.rootLayout)

            COVER_ART_TYPE -> bindCoverArt(item as CoverArt, binding as HeyButtonBinding, owner as CoverArtAdapter)
            PRIMARY_MENU_TYPE -> bindPrimaryMenuItem(item as ApiRenvoNixItem, binding as ScreenContainerBinding, owner as RenvoNixAdapter)
            SECONDARY_MENU_TYPE -> bindSecondaryMenuItem(item as ApiSecondaryRenvoNixItem, binding as ButtonLayoutBinding, owner as RenvoNixAdapter)
            TOP_MENU_TYPE -> bindTopMenuItem(item as ApiRenvoNixItem, binding as AttachmentBinding)
    }

    private fun bindCoverArt(item: CoverArt, binding: HeyButtonBinding, owner: CoverArtAdapter) = with(binding) {
        // The file location depends on whether cover art is enabled. A null path is passed on as a
        // null Uri instead of being parsed.
        val remotelyEnabled = owner.fragment.isCoverArtEnabled()
        val filePath: String? = item.getFileLocation(remotelyEnabled)
        container.setOnClickListener(DelegatingClickListener(6, owner, item))
        x1_2.D(content as AppCompatImageView, owner.fragment, (if (filePath != null) Uri.parse(filePath) else null))
    }

    private fun bindPrimaryMenuItem(item: ApiRenvoNixItem, binding: ScreenContainerBinding, owner: RenvoNixAdapter) = with(binding) {
        container.run {
            contentDescription = item.title
            setOnClickListener(MenuClickListener(owner, item, 1))
        }
        (footer as MaterialTextView).text = item.title

        // Highlight the selected item
        val context: Context = a_2.r(binding)
        // The wavy underline is wrapped in ActionBarBackgroundDrawable. If the drawable cannot be
        // loaded, the image is cleared.
        val underlineDrawable: ActionBarBackgroundDrawable? = ContextCompat.getDrawable(context, R.drawable.ic_hey_menu_underline_wavy)
                ?.let { ActionBarBackgroundDrawable(it) }
        // The item shows as selected only when its url equals the adapter's previousLocation.
        val backgroundDrawable: Int = if (owner.previousLocation == item.url) {
            R.drawable.selector_hey_menu_primary_item_selected
        } else {
            R.drawable.selector_hey_menu_primary_item
        }
        (content as FrameLayout).setBackgroundResource(backgroundDrawable)
        (first as AppCompatImageView).setImageDrawable(underlineDrawable)

        // Show the wavy underline when there are unglanced postings
        val unreadCount: Int = owner.filteredItems.find { (it as GlanceData).appUrl == item.url }
                .let { (it as GlanceData?)?.unglancedPostingsCount ?: 0 }
        // The count comes from the first GlanceData whose appUrl equals the item's url. With no
        // match, the count is 0 and the underline is hidden. Every entry that find() checks is
        // cast to GlanceData, so filteredItems must hold only GlanceData.
        first.visibility = if (unreadCount > 0) View.VISIBLE else View.GONE

        val menuIcon = item.icon
        // The primary menu uses a larger icon size than secondary items.
        val iconSize: Int = ResourceUtils.dimenPixels(owner.context, R.dimen.menu_primary_item_icon_size)
        if (menuIcon == null) {
            (second as AppCompatImageView).setImageDrawable(null)
        } else {
            x1_2.E(second as AppCompatImageView, owner.fragment, menuIcon.url, iconSize, null)
        }
    }

    /**
     * Secondary items place their icon on the button itself, not in a separate image view. Without
     * an icon url, the button icon is cleared.
     */
    private fun bindSecondaryMenuItem(item: ApiSecondaryRenvoNixItem, binding: ButtonLayoutBinding, owner: RenvoNixAdapter) = with(binding) {
        button.run {
            text = item.title
            setOnClickListener(MenuClickListener(owner, item, 0))
        }
        val menuIcon = item.icon
        val iconSize: Int = ResourceUtils.dimenPixels(owner.context, R.dimen.menu_default_item_icon_size)
        if (menuIcon == null) {
            button.icon = null
        } else {
            ButtonIcons.setIconFromUrl(button, owner.fragment, menuIcon.url, iconSize)
        }
    }

    /**
     * The arrow turns 180 degrees when the item is collapsed. The click goes to this holder rather
     * than to an adapter, since top menu rows are built with a RenvoNixFragment owner.
     */
    private fun bindTopMenuItem(item: ApiRenvoNixItem, binding: AttachmentBinding) = with(binding) {
        (icon as ImageView).rotation = if (item.isCollapsed) 180f else 0f
        (loader as TextView).text = item.title
        name.setOnClickListener(DelegatingClickListener(7, this@ActionBarItemViewHolder, item))
    }

    private fun bindSearchHistoryFooter(binding: ButtonLayoutBinding, owner: SearchHistoryAdapter) = with(binding) {
        // The footer only needs its click action. Index 1 picks it on the owner.
        button.setOnClickListener(ClickHandler(owner, 1))
    }

