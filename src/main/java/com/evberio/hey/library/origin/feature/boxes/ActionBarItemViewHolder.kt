/*
 * A single view holder class serves rows for several lists: menu lists, the identity switcher,
 * search history, action bars, autocomplete, cover art and a grouped menu. Each public constructor
 * pairs one owner type with one binding type and fixes a view type constant. bind(item) switches
 * on that constant, casts the item, binding and owner back to their concrete types, and calls the
 * matching private bind method. Those methods fill text and icons from the item, taking either a
 * bundled resource id or a URL loaded through Glide. They attach click listeners that carry the
 * owner and the item, so taps are handled by the owner, except on top menu group rows, whose
 * clicks are routed to this holder.
 */
package com.evberio.hey.library.origin.feature.boxes

import android.content.Context
import android.net.Uri
import android.widget.FrameLayout
import android.widget.ImageView
import app.menu.ActionBarBackgroundDrawable
import com.evberio.hey.library.origin.feature.renvonix.MenuClickListener
import com.evberio.hey.library.origin.feature.renvonix.RenvoNixAdapter
import com.evberio.hey.library.origin.feature.renvonix.RenvoNixFragment
import com.evberio.hey.library.origin.models.GlanceData
import com.evberio.hey.library.resources.databinding.RenvoNixDefaultItemBinding
import com.evberio.hey.library.resources.databinding.RenvoNixGroupTitleBinding
import com.evberio.hey.library.resources.databinding.RenvoNixPrimaryItemBinding
import com.evberio.heyshared.library.models.renvonix.ApiRenvoNixItem
import com.evberio.heyshared.library.models.renvonix.ApiSecondaryRenvoNixItem
import androidx.appcompat.widget.AppCompatImageView
import com.evberio.hey.library.origin.feature.coverart.CoverArtAdapter
import com.evberio.hey.library.origin.models.CoverArt
import com.evberio.hey.library.resources.databinding.SettingsCoverArtItemBinding
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import androidx.viewbinding.ViewBinding
import com.evberio.hey.library.origin.base.ItemViewHolder
import com.evberio.hey.library.origin.feature.bridge.Item
import com.evberio.hey.library.resources.R
import app.binding.ActionBarItemBinding
import com.evberio.hey.library.origin.feature.bridge.ActionBarAdapter
import com.evberio.hey.library.origin.feature.bridge.ActionClickListener
import com.evberio.hey.library.origin.feature.bridge.AutocompleteAdapter
import com.evberio.hey.library.origin.feature.bridge.Record
import com.evberio.hey.library.resources.databinding.AutocompleteBridgeItemBinding
import com.evberio.hey.library.resources.databinding.AutocompleteDeviceContactsHintBinding
import com.evberio.hey.library.origin.feature.bridge.ClickDispatcher as BridgeClickDispatcher
import databinding.ActionItemBinding
import app.binding.AttachmentBinding
import app.binding.ButtonLayoutBinding
import app.binding.IconButtonBinding
import images.ButtonIcons
import app.menulist.MenuListAdapter
import com.evberio.hey.library.origin.feature.search.SearchHistoryAdapter
import com.evberio.hey.library.origin.feature.search.SearchHistoryClickListener
import com.evberio.hey.library.origin.models.SearchHistoryItem
import app.menulist.ClickDispatcher as MenuListClickListener
import app.keyevent.ResourceUtils
import androidx.core.text.parseAsHtml
import app.binding.HeyButtonBinding
import app.identity2.IdentitySwitcherAdapter
import app.identity2.IdentitySwitcherClickListener
import app.identity2.LinkedAccount
import com.evberio.hey.library.origin.feature.bridge.ClickActionListener
import app.clicks.DelegatingClickListener
import app.chat.item.ClickHandler
import com.evberio.hey.library.origin.feature.identity.SummaryText
import com.evberio.heyshared.library.models.auth.Identity
import com.google.android.material.textview.MaterialTextView

/**
 * The primary constructor is private, so a viewType can only be created together with its matching
 * binding and owner type. This keeps the casts in bind consistent. root is the view handed to
 * ItemViewHolder, and which binding view fills that role differs by row: rootLayout, container or
 * root.
 */
class ActionBarItemViewHolder private constructor(val viewType: Int, val binding: ViewBinding, val owner: Any, root: View) : ItemViewHolder(root) {
    /**
     * Rows built this way get MENU_LIST_ITEM_TYPE, which bind has no explicit branch for; they
     * reach bindMenuListItem through the else branch.
     */
    constructor(owner: MenuListAdapter, binding: ActionBarItemBinding) : this(MENU_LIST_ITEM_TYPE, binding, owner, binding.rootLayout)
    constructor(owner: MenuListAdapter, binding: IconButtonBinding) : this(MENU_LIST_HEADER_TYPE, binding, owner, binding.rootLayout)
    constructor(owner: IdentitySwitcherAdapter, binding: IconButtonBinding) : this(IDENTITY_SWITCHER_BUTTON_ITEM_TYPE, binding, owner, binding.rootLayout)
    /**
     * The extra Byte parameter is what separates this overload from the one above, which takes the
     * same owner and binding types. Choosing it makes the row an account row instead of a button
     * row.
     */
    constructor(owner: IdentitySwitcherAdapter, binding: IconButtonBinding, marker: Byte) : this(IDENTITY_SWITCHER_ACCOUNT_ITEM_TYPE, binding, owner, binding.rootLayout)
    constructor(owner: IdentitySwitcherAdapter, binding: ButtonLayoutBinding) : this(IDENTITY_SWITCHER_SETTINGS_ITEM_TYPE, binding, owner, binding.rootLayout)
    constructor(owner: IdentitySwitcherAdapter, binding: HeyButtonBinding) : this(IDENTITY_SWITCHER_ITEM_TYPE, binding, owner, binding.container)
    constructor(owner: SearchHistoryAdapter, binding: AttachmentBinding) : this(SEARCH_HISTORY_ITEM_TYPE, binding, owner, binding.rootLayout)
    constructor(owner: SearchHistoryAdapter, binding: ButtonLayoutBinding) : this(SEARCH_HISTORY_FOOTER_TYPE, binding, owner, binding.rootLayout)
    constructor(owner: ActionBarAdapter, binding: ActionItemBinding) : this(ACTION_BAR_TYPE, binding, owner, binding.rootLayout)
    constructor(owner: BulkActionBarAdapter, binding: ActionItemBinding) : this(BULK_ACTION_BAR_TYPE, binding, owner, binding.rootLayout)
    constructor(owner: AutocompleteAdapter, binding: AutocompleteBridgeItemBinding) : this(AUTOCOMPLETE_ITEM_TYPE, binding, owner, binding.rootLayout)
    constructor(owner: AutocompleteAdapter, binding: AutocompleteDeviceContactsHintBinding) : this(ACTION_FOOTER_TYPE, binding, owner, binding.rootLayout)
    constructor(owner: CoverArtAdapter, binding: SettingsCoverArtItemBinding) : this(COVER_ART_TYPE, binding, owner, binding.container)
    /**
     * Unlike the other constructors, the binding comes first and the owner is the fragment itself
     * rather than an adapter. setCollapsedState depends on this, because it casts owner to
     * RenvoNixFragment.
     */
    constructor(binding: RenvoNixGroupTitleBinding, callback: RenvoNixFragment) : this(TOP_MENU_TYPE, binding, callback, binding.root)
    constructor(owner: RenvoNixAdapter, binding: RenvoNixPrimaryItemBinding) : this(PRIMARY_MENU_TYPE, binding, owner, binding.container)
    constructor(owner: RenvoNixAdapter, binding: RenvoNixDefaultItemBinding) : this(SECONDARY_MENU_TYPE, binding, owner, binding.root)

    /**
     * The item must be the type its row expects, or the cast throws ClassCastException. For
     * example, a SEARCH_HISTORY_ITEM_TYPE holder needs a SearchHistoryItem. The settings and
     * footer rows ignore item entirely, so any value works for them.
     */
    override fun bind(item: Any) {
        when (viewType) {
            MENU_LIST_HEADER_TYPE -> bindMenuListHeader(item as Item, binding as IconButtonBinding, owner as MenuListAdapter)
            IDENTITY_SWITCHER_ITEM_TYPE -> bindIdentitySwitcherItem(item as Identity, binding as HeyButtonBinding, owner as IdentitySwitcherAdapter)
            IDENTITY_SWITCHER_BUTTON_ITEM_TYPE -> bindIdentitySwitcherButtonItem(item as Identity, binding as IconButtonBinding, owner as IdentitySwitcherAdapter)
            IDENTITY_SWITCHER_ACCOUNT_ITEM_TYPE -> bindIdentitySwitcherAccountItem(item as LinkedAccount, binding as IconButtonBinding, owner as IdentitySwitcherAdapter)
            IDENTITY_SWITCHER_SETTINGS_ITEM_TYPE -> bindIdentitySwitcherSettings(binding as ButtonLayoutBinding, owner as IdentitySwitcherAdapter)
            SEARCH_HISTORY_ITEM_TYPE -> bindSearchHistoryItem(item as SearchHistoryItem, binding as AttachmentBinding, owner as SearchHistoryAdapter)
            SEARCH_HISTORY_FOOTER_TYPE -> bindSearchHistoryFooter(binding as ButtonLayoutBinding, owner as SearchHistoryAdapter)
            ACTION_BAR_TYPE -> bindActionBarItem(item as Item, binding as ActionItemBinding, owner as ActionBarAdapter)
            BULK_ACTION_BAR_TYPE -> bindBulkActionBarItem(item as Item, binding as ActionItemBinding, owner as BulkActionBarAdapter)
            AUTOCOMPLETE_ITEM_TYPE -> bindAutocompleteItem(item as Record, binding as AutocompleteBridgeItemBinding, owner as AutocompleteAdapter)
            ACTION_FOOTER_TYPE -> bindActionFooter(binding as AutocompleteDeviceContactsHintBinding, owner as AutocompleteAdapter)
            COVER_ART_TYPE -> bindCoverArt(item as CoverArt, binding as SettingsCoverArtItemBinding, owner as CoverArtAdapter)
            PRIMARY_MENU_TYPE -> bindPrimaryMenuItem(item as ApiRenvoNixItem, binding as RenvoNixPrimaryItemBinding, owner as RenvoNixAdapter)
            SECONDARY_MENU_TYPE -> bindSecondaryMenuItem(item as ApiSecondaryRenvoNixItem, binding as RenvoNixDefaultItemBinding, owner as RenvoNixAdapter)
            TOP_MENU_TYPE -> bindTopMenuItem(item as ApiRenvoNixItem, binding as RenvoNixGroupTitleBinding)
            else -> bindMenuListItem(item as Item, binding as ActionBarItemBinding, owner as MenuListAdapter)
        }
    }

    /**
     * The item is asked for its file location under the fragment's remote cover art flag, so the
     * same item can resolve to a different path when that flag changes.
     */
    private fun bindCoverArt(item: CoverArt, binding: SettingsCoverArtItemBinding, owner: CoverArtAdapter) = with(binding) {
        val remotelyEnabled = owner.fragment.isCoverArtEnabled
        val filePath: String? = item.getFileLocation(remotelyEnabled)
        container.setOnClickListener(DelegatingClickListener(6, owner, item))
        // A null location is passed to Glide as null instead of going through Uri.parse.
        Glide.with(owner.fragment).load(if (filePath != null) Uri.parse(filePath) else null).into(content as AppCompatImageView)
    }

    /**
     * The same title is used as both the container's accessibility description and the footer
     * text.
     */
    private fun bindPrimaryMenuItem(item: ApiRenvoNixItem, binding: RenvoNixPrimaryItemBinding, owner: RenvoNixAdapter) = with(binding) {
        container.run {
            contentDescription = item.title
            setOnClickListener(MenuClickListener(owner, item, 1))
        }
        (footer as MaterialTextView).text = item.title

        // Highlight the selected item
        val context: Context = binding.root.context
        // The wavy underline drawable is wrapped only when the resource resolves; otherwise the
        // image is set to null.
        val underlineDrawable: ActionBarBackgroundDrawable? = ContextCompat.getDrawable(context, R.drawable.ic_hey_menu_underline_wavy)
                ?.let { ActionBarBackgroundDrawable(it) }
        // A row counts as selected when the adapter's previousLocation equals this item's url.
        // Every other row gets the plain selector background.
        val backgroundDrawable: Int = if (owner.previousLocation == item.url) {
            R.drawable.selector_hey_menu_primary_item_selected
        } else {
            R.drawable.selector_hey_menu_primary_item
        }
        (content as FrameLayout).setBackgroundResource(backgroundDrawable)
        (first as AppCompatImageView).setImageDrawable(underlineDrawable)

        // Show the wavy underline when there are unglanced postings
        val unreadCount: Int = owner.filteredItems.find { it.appUrl == item.url }
                .let { it?.unglancedPostingsCount ?: 0 }
        // The count comes from the first filtered item whose appUrl matches this item's url. A
        // count of 3 shows the underline, while 0 or no match hides it with GONE so it takes no
        // space.
        first.visibility = if (unreadCount > 0) View.VISIBLE else View.GONE

        val menuIcon = item.icon
        val iconSize: Int = ResourceUtils.dimenPixels(owner.context, R.dimen.menu_primary_item_icon_size)
        // The image is cleared explicitly so that, if this holder is bound again, a previous
        // item's icon does not stay on a row that has none.
        if (menuIcon == null) {
            (second as AppCompatImageView).setImageDrawable(null)
        } else {
            // Glide resizes the remote icon to the primary item size in pixels before it goes into
            // the image view.
            Glide.with(owner.fragment).load(menuIcon.url).override(iconSize).into(second as AppCompatImageView)
        }
    }

    /**
     * Secondary rows show their icon on a button rather than in a separate image view, using the
     * smaller default item size.
     */
    private fun bindSecondaryMenuItem(item: ApiSecondaryRenvoNixItem, binding: RenvoNixDefaultItemBinding, owner: RenvoNixAdapter) = with(binding) {
        button.run {
            text = item.title
            setOnClickListener(MenuClickListener(owner, item, 0))
        }
        val menuIcon = item.icon
        val iconSize: Int = ResourceUtils.dimenPixels(owner.context, R.dimen.menu_default_item_icon_size)
        if (menuIcon == null) {
            // Clearing the icon keeps an earlier binding's icon off an item that has none.
            button.icon = null
        } else {
            ButtonIcons.setIconFromUrl(button, owner.fragment, menuIcon.url, iconSize)
        }
    }

    /**
     * The arrow turns 180 degrees when the item is collapsed. The click goes to this holder rather
     * than to an adapter, since top menu rows are built with a RenvoNixFragment owner.
     */
    private fun bindTopMenuItem(item: ApiRenvoNixItem, binding: RenvoNixGroupTitleBinding) = with(binding) {
        (icon as ImageView).rotation = if (item.isCollapsed) 180f else 0f
        (loader as TextView).text = item.title
        // this@ActionBarItemViewHolder is needed because inside with(binding), plain this would
        // refer to the binding.
        name.setOnClickListener(DelegatingClickListener(7, this@ActionBarItemViewHolder, item))
    }

    /** Folds the menu group or opens it, remembered by its title, and lays out the menu's rows again. */
    fun setCollapsedState(item: ApiRenvoNixItem) {
        // This cast only succeeds on holders made with the RenvoNixFragment constructor; on any
        // other row it throws ClassCastException.
        val fragment = owner as RenvoNixFragment
        val prefs = fragment.viewModel.menuRepository.prefs
        // State is keyed by title, so groups sharing a title fold together. A collapsed item has
        // its title removed, which opens it, and an open item has its title added.
        prefs.collapsedRenvoNixGroups =
            if (item.isCollapsed) prefs.collapsedRenvoNixGroups - item.title else prefs.collapsedRenvoNixGroups + item.title
        // Rows are rebuilt from the adapter's full items list and then set back on the same
        // adapter.
        fragment.adapter.setRows(fragment.adapter.buildRows(fragment.adapter.items))
    }

    /**
     * This row shows fixed text and icon and reads nothing from an item. Its listener code 1 sets
     * it apart from the summary row's 0.
     */
    private fun bindIdentitySwitcherSettings(binding: ButtonLayoutBinding, owner: IdentitySwitcherAdapter) = with(binding) {
        button.run {
            text = context.getString(R.string.open_settings)
            icon = ContextCompat.getDrawable(context, R.drawable.ic_settings)
            setOnClickListener(IdentitySwitcherClickListener(owner, 1))
        }
    }

    private fun bindIdentitySwitcherItem(item: Identity, binding: HeyButtonBinding, owner: IdentitySwitcherAdapter) = with(binding) {
        // Enabled users are joined with the default ", " separator after SummaryText transforms
        // each one, so two users read as "... for A, B". parseAsHtml then turns the <b> tags into
        // bold text.
        val recipient = "Automatic replies are <b>ON</b> for ${item.getEnabledUsers().joinToString(transform = SummaryText)}"
        (content as MaterialTextView).text = recipient.parseAsHtml()
        container.setOnClickListener(IdentitySwitcherClickListener(owner, 0))
    }

    /**
     * A row has three possible labels. If the identity has multiple accounts, it shows the shared
     * "all accounts" string. Otherwise it shows the first user's contact name, then the first
     * account's name, or null if neither exists.
     */
    private fun bindIdentitySwitcherButtonItem(item: Identity, binding: IconButtonBinding, owner: IdentitySwitcherAdapter) = with(binding) {
        val fragment = owner.fragment
        val sessionStore = fragment.viewModel.getIdentity()
        // The marker appears only when this identity is the current one and no single account is
        // picked. Once lastIdentityId is set, the marker moves to the account row whose accountId
        // matches, in bindIdentitySwitcherAccountItem.
        val isActive = sessionStore.identity == item && owner.lastIdentityId == null
        val label = when {
            item.hasMultipleAccounts() -> owner.context.getString(R.string.all_accounts)
            else -> item.users.firstOrNull()?.contact?.name ?: item.accounts.firstOrNull()?.name
        }

        // GONE rather than INVISIBLE, so an unmarked row does not keep the marker's space.
        icon.visibility = if (isActive) View.VISIBLE else View.GONE
        button.run {
            text = label
            ButtonIcons.setIconFromUrl(this, fragment, item.iconUrl, ResourceUtils.dimenPixels(context, R.dimen.menu_default_item_icon_size))
            setOnClickListener(DelegatingClickListener(16, owner, item))
        }
    }

    private fun bindIdentitySwitcherAccountItem(item: LinkedAccount, binding: IconButtonBinding, owner: IdentitySwitcherAdapter) = with(binding) {
        val identity = item.identity
        val user = item.user
        // Selection is decided by account id alone, not by identity. An account row is marked
        // whenever its user's accountId equals the adapter's lastIdentityId.
        val isSelected = owner.lastIdentityId == user.accountId
        icon.visibility = if (isSelected) View.VISIBLE else View.GONE
        button.run {
            text = user.contact.name
            ButtonIcons.setIconFromUrl(this, owner.fragment, user.accountPurposeIconUrl, ResourceUtils.dimenPixels(context, R.dimen.menu_default_item_icon_size))
            // Both the owning identity and the user are passed on, so the listener knows which
            // identity the chosen account belongs to.
            setOnClickListener(ClickActionListener(owner, 4, identity, user))
        }
    }

    /**
     * Rows take the icon size for primary items, and that size only applies to icons loaded from a
     * URL.
     */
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
            val resId = itemIcon.resId
            // A bundled resource id wins over the URL. The size override is skipped because the
            // resource drawable is used as it is.
            if (resId != null) {
                icon.setImageDrawable(ContextCompat.getDrawable(context, resId))
            } else {
                Glide.with(owner.fragment).load(itemIcon.url).override(iconSize).into(icon)
            }
        }
    }

    /**
     * Selection drives two things at once: the button's activated state and whether the marker
     * icon is visible.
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
            // As in the list items, a resource id is preferred and the URL is loaded only when the
            // id is null.
            val resId = itemIcon.resId
            if (resId != null) {
                button.icon = ContextCompat.getDrawable(context, resId)
            } else {
                ButtonIcons.setIconFromUrl(button, owner.fragment, itemIcon.url, iconSize)
            }
        }
    }

    private fun bindSearchHistoryItem(item: SearchHistoryItem, binding: AttachmentBinding, owner: SearchHistoryAdapter) = with(binding) {
        val box = item.box
        val hasAttachment = item.hasAttachment
        val date = item.date
        val label = item.label

        (loader as TextView).text = item.mainTerm

        // The view named icon is used as a TextView here and holds the joined summary of the
        // search terms.
        val summary = icon as TextView
        // Visibility is decided from the raw values, so the summary is shown if at least one term
        // is non-null and not blank. A search with only a main term therefore hides it.
        val terms = listOf(box?.value, hasAttachment?.value, item.includedWords, item.excludedWords, item.exactPhrase,
                item.from, item.to, item.subject, date?.value, label?.value)
        summary.visibility = if (terms.any { !it.isNullOrBlank() }) View.VISIBLE else View.GONE

        // Box, attachment, date and label entries are null when those fields are null and format
        // their titles otherwise. The text fields are always formatted, so whether they drop out
        // depends on what formatStringResource returns.
        val termLabels: List<String?> = listOf(
                box?.let { owner.formatStringResource(R.string.search_history_box_template, it.title) },
                hasAttachment?.let { owner.formatStringResource(R.string.search_history_has_attachment_template, it.title) },
                owner.formatStringResource(R.string.search_history_included_words_template, item.includedWords),
                owner.formatStringResource(R.string.search_history_excluded_words_template, item.excludedWords),
                owner.formatStringResource(R.string.search_history_exact_phrase_template, item.exactPhrase),
                owner.formatStringResource(R.string.search_history_from_template, item.from),
                owner.formatStringResource(R.string.search_history_to_template, item.to),
                owner.formatStringResource(R.string.search_history_subject_template, item.subject),
                date?.let { owner.formatStringResource(R.string.search_history_date_template, it.title) },
                label?.let { owner.formatStringResource(R.string.search_history_label_template, it.title) },
        )

        // Only null entries are removed before joining, so two remaining labels read as "A • B".
        summary.text = termLabels.filterNotNull().joinToString(" • ")

        // The name and the whole row send different codes (0 and 1) to the same kind of listener,
        // so the adapter can tell the two taps apart.
        name.setOnClickListener(SearchHistoryClickListener(owner, item, 0))
        rootLayout.setOnClickListener(SearchHistoryClickListener(owner, item, 1))
    }

    /** The blank slate shows its button as it is. */
    private fun bindActionBarItem(item: Item, binding: ActionItemBinding, owner: ActionBarAdapter) = with(binding) {
        // Selection is shown twice, as the row's activated state and as the title's selected
        // state.
        rootLayout.run {
            isActivated = item.selected
            contentDescription = item.title
            setOnClickListener(BridgeClickDispatcher(0, owner, item))
        }
        title.run {
            isSelected = item.selected
            text = item.title
        }
        val itemIcon = item.icon
        val context: Context = root.context
        val iconSize: Int = ResourceUtils.dimenPixels(context, R.dimen.action_bar_item_icon_size)
        // Unlike the bulk and menu rows, this path never checks a resource id and always loads the
        // URL.
        if (itemIcon == null) {
            icon.setImageDrawable(null)
        } else {
            Glide.with(owner.fragment).load(itemIcon.url).override(iconSize).into(icon)
        }
    }

    private fun bindBulkActionBarItem(item: Item, binding: ActionItemBinding, owner: BulkActionBarAdapter) = with(binding) {
        title.text = item.title
        rootLayout.run {
            contentDescription = item.title
            // The listener is read on each click rather than at bind time, so a listener set after
            // binding is still used. If none is set, the tap does nothing.
            setOnClickListener { owner.itemClickListener?.invoke(item) }
        }
        val itemIcon = item.icon
        val iconSize: Int = ResourceUtils.dimenPixels(root.context, R.dimen.bulk_action_bar_item_icon_size)
        if (itemIcon == null) {
            icon.setImageDrawable(null)
        } else {
            // Bundled icons take precedence over remote ones
            val resId = itemIcon.resId
            if (resId != null) {
                icon.setImageResource(resId)
            } else {
                Glide.with(owner.fragment).load(itemIcon.url).override(iconSize).into(icon)
            }
        }
    }

    /**
     * The accessibility description uses detail rather than label.
     */
    private fun bindAutocompleteItem(item: Record, binding: AutocompleteBridgeItemBinding, owner: AutocompleteAdapter) = with(binding) {
        label.text = item.label
        detail.text = item.detail
        rootLayout.run {
            contentDescription = item.detail
            setOnClickListener(BridgeClickDispatcher(1, owner, item))
        }
    }

    /**
     * The footer has two tappable views, and each one sends its own code (0 or 1) to the adapter's
     * listener.
     */
    private fun bindActionFooter(binding: AutocompleteDeviceContactsHintBinding, owner: AutocompleteAdapter) = with(binding) {
        first.setOnClickListener(ActionClickListener(owner, 0))
        second.setOnClickListener(ActionClickListener(owner, 1))
    }

    /**
     * No item is read here, so the footer looks the same on every bind.
     */
    private fun bindSearchHistoryFooter(binding: ButtonLayoutBinding, owner: SearchHistoryAdapter) = with(binding) {
        button.setOnClickListener(ClickHandler(owner, 1))
    }

    /**
     * Values 0 to 15 are each used once and fixed per holder at construction. bind compares
     * against them, and MENU_LIST_ITEM_TYPE is reached only through its else branch.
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
