/*
 * Builds the bottom-sheet menu of bulk actions for a set of selected postings. buildBoxItems
 * decides each action from the postings, the boxes and the current identity, then numbers the ones
 * that remain in a fixed order. limitedBoxItems keeps at most four "primary" ones plus a "MORE"
 * entry, and showBoxMenu can subtract that short list so the sheet shows only the rest. Tapping a
 * sheet row dismisses the dialog before the caller's handler runs.
 */
package com.evberio.hey.library.origin.feature.boxes

import android.content.Context
import android.view.View
import app.model.Box
import binding.MenuBottomSheetBinding
import com.evberio.hey.library.origin.feature.bridge.Icon
import com.evberio.hey.library.origin.feature.bridge.Item
import com.evberio.hey.library.origin.feature.menus.MenuLayoutManager
import com.evberio.hey.library.origin.feature.natives.NativeFragment
import com.evberio.hey.library.origin.helpers.SessionStore
import com.evberio.hey.library.origin.models.database.Posting
import com.evberio.hey.library.resources.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import helpers.containsWorkAccount
import helpers.getBoxType
import helpers.hasMuted
import helpers.itemCanBeAssigned
import helpers.itemCanBeTrashed
import helpers.itemExistsInBox
import helpers.itemIsMuted
import helpers.itemLocked
import helpers.itemsBelongToBox
import app.menu.MenuSpacingDecoration
import app.menulist.MenuListAdapter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import session.IdentitySwitcher
import android.view.LayoutInflater

class BoxMenuBuilder(fragment: BoxFragment) : KoinComponent {

  /**
   * The constructor argument is kept only as a NativeFragment; the menu takes its context from it
   * and passes it to the list adapter.
   */
  private val fragment: NativeFragment = fragment

  /**
   * Koin Lazy: the IdentitySwitcher is resolved on the first read of value, which only happens in
   * buildBoxItems while the make-project action is being decided.
   */
  private val accountHelperLazy = inject<IdentitySwitcher>()

  fun showBoxMenu(
    postings: List<Posting>,
    boxes: List<Box>,
    removeSecondary: Boolean,
    clickHandler: (Item) -> Unit
  ) {
    // A fragment with no context yields no menu and no dialog.
    val context = fragment.context ?: return

    val items = buildBoxItems(
      context = context,
      postings = postings,
      boxes = boxes
    )

    val textTitle = context.getString(R.string.bulk_action_items_selected)
    // The number of selected postings fills the placeholder in the title string.
    val menuTitle = String.format(textTitle, postings.size)

    // Leave the limited items out of the bottom sheet when requested
    val menuItems = if (removeSecondary) {
      // Subtraction uses Item equality. Both lists come from buildBoxItems with the same inputs,
      // so each kept primary item equals its counterpart, index included, and is removed; the
      // extra MORE item matches nothing. Example: items [A primary, B, C] gives the limited list
      // [A, MORE], and the subtraction leaves [B, C].
      items - limitedBoxItems(context = context, postings = postings, boxes = boxes)
    } else {
      items
    }

    // Read again instead of reusing context, so nothing is shown if the fragment lost its context
    // meanwhile.
    val dialogContext = fragment.context ?: return
    val dialog = BottomSheetDialog(dialogContext, R.style.ThemeOverlay_EmailTheme_BottomSheetDialog_Menu)
    val binding = MenuBottomSheetBinding.inflate(LayoutInflater.from(dialogContext))
    val menuAdapter = MenuListAdapter(dialogContext, fragment, false)
    menuAdapter.setMenu(menuItems)
    // The sheet is dismissed before the caller's handler runs for the tapped item.
    menuAdapter.listener = { item ->
      dialog.dismiss()
      clickHandler(item)
    }
    val recyclerView = binding.recyclerView
    recyclerView.setup(menuAdapter, MenuLayoutManager(dialogContext, menuAdapter, menuItems))
    recyclerView.addItemDecoration(MenuSpacingDecoration())
    val titleView = binding.title
    titleView.visibility = View.VISIBLE
    titleView.text = menuTitle
    dialog.setContentView(binding.root)
    dialog.show()
  }

  fun limitedBoxItems(
    context: Context,
    postings: List<Posting>,
    boxes: List<Box>
  ): List<Item> {
    val items = buildBoxItems(
      context = context,
      postings = postings,
      boxes = boxes
    )

    // Keeps the first four items styled "primary", in buildBoxItems order.
    val limitedItems = items.filter { it.style == "primary" }.take(4)

    // MORE is appended only when something was left out. With 6 items of which 3 are primary, 3 <
    // 6 adds it; with 4 items that are all primary, nothing is added. Index 999 keeps it apart
    // from the 0-based numbering.
    return if (limitedItems.size < items.size) {
      limitedItems + listOf(
        Item(
          title = context.getString(R.string.box_more),
          index = 999,
          icon = Icon("MORE", R.drawable.ic_more),
          type = "MORE"
        )
      )
    } else {
      limitedItems
    }
  }

  fun buildBoxItems(
    context: Context,
    postings: List<Posting>,
    boxes: List<Box>
  ): List<Item> {
    // Each action below is decided on its own, as an Item or null; the nulls are dropped when the
    // list is assembled.
    val imboxItem =
      if (postings.itemsBelongToBox(getBoxType("trailbox", boxes)) && !postings.itemIsMuted()) {
        Item(
          title = context.getString(R.string.box_imbox),
          icon = Icon("IMBOX", R.drawable.ic_inbox),
          type = "IMBOX"
        )
      } else {
        null
      }

    val seenItem =
      if (postings.any { !it.seen } &&
        postings.itemCanBeAssigned(boxes) && !postings.itemLocked()
      ) {
        Item(
          title = context.getString(R.string.box_seen),
          icon = Icon("SEEN", R.drawable.ic_seen),
          type = "SEEN",
          style = "primary"
        )
      } else {
        null
      }

    val unseenItem =
      if (postings.any { it.seen } &&
        postings.itemCanBeAssigned(boxes) && !postings.itemLocked()
      ) {
        Item(
          title = context.getString(R.string.box_unseen),
          icon = Icon("UNSEEN", R.drawable.ic_unseen),
          type = "UNSEEN",
          style = if (postings.all { it.seen }) "primary" else "default"
        )
      } else {
        null
      }

    val doneItem =
      if ((
          postings.itemExistsInBox(getBoxType("laterbox", boxes)) ||
            postings.itemExistsInBox(getBoxType("asidebox", boxes))
          ) && !postings.itemIsMuted()
      ) {
        Item(
          title = context.getString(R.string.box_done),
          icon = Icon("DONE", R.drawable.ic_checkmark),
          type = "DONE",
          style = "primary"
        )
      } else {
        null
      }

    val replyLaterItem =
      if (!postings.hasMuted() &&
        !postings.itemExistsInBox(getBoxType("laterbox", boxes)) && !postings.itemIsMuted()
      ) {
        Item(
          title = context.getString(R.string.box_reply_later),
          icon = Icon("REPLY_LATER", R.drawable.ic_reply_later),
          type = "REPLY_LATER",
          style = "primary"
        )
      } else {
        null
      }

    val setAsideItem =
      if (!postings.hasMuted() &&
        !postings.itemExistsInBox(getBoxType("asidebox", boxes)) && !postings.itemIsMuted()
      ) {
        Item(
          title = context.getString(R.string.box_set_aside),
          icon = Icon("SET_ASIDE", R.drawable.ic_asidebox),
          type = "SET_ASIDE",
          style = "primary"
        )
      } else {
        null
      }

    val bubbleUpLaterItem =
      if (!postings.hasMuted() && !postings.itemIsMuted()) {
        Item(
          title = context.getString(R.string.box_bubble_up_later),
          icon = Icon("BUBBLE_UP_LATER", R.drawable.ic_bubbles),
          type = "BUBBLE_UP_LATER",
          style = "primary"
        )
      } else {
        null
      }

    val paperTrailItem =
      if (!postings.hasMuted() &&
        !postings.itemExistsInBox(getBoxType("trailbox", boxes)) && !postings.itemIsMuted()
      ) {
        Item(
          title = context.getString(R.string.box_move_to_paper_trail),
          icon = Icon("PAPER_TRAIL", R.drawable.ic_trailbox),
          type = "PAPER_TRAIL"
        )
      } else {
        null
      }

    val feedboxItem =
      if (!postings.hasMuted() &&
        !postings.itemExistsInBox(getBoxType("feedbox", boxes)) && !postings.itemIsMuted()
      ) {
        Item(
          title = context.getString(R.string.box_move_to_feedbox),
          icon = Icon("FEEDBOX", R.drawable.ic_feedbox),
          type = "FEEDBOX"
        )
      } else {
        null
      }

    val noteItem =
      if (postings.size <= 1 && postings.none { it.note != null } &&
        postings.itemCanBeAssigned(boxes)
      ) {
        Item(
          title = context.getString(R.string.box_note_add),
          icon = Icon("NOTE", R.drawable.ic_note),
          type = "NOTE"
        )
      } else {
        null
      }

    val readTogetherItem =
      if (postings.size >= 2 && !postings.hasMuted()) {
        Item(
          title = context.getString(R.string.box_read_together),
          icon = Icon("READ_TOGETHER", R.drawable.ic_read_together),
          type = "READ_TOGETHER"
        )
      } else {
        null
      }

    val replyToEveryoneItem =
      if (postings.size >= 2 && !postings.hasMuted() && !postings.itemIsMuted()) {
        Item(
          title = context.getString(R.string.box_reply_to_everyone),
          icon = Icon("REPLY_TO_EVERYONE", R.drawable.ic_reply_to_everyone),
          type = "REPLY_TO_EVERYONE"
        )
      } else {
        null
      }

    val makeProjectItem =
      if (postings.itemCanBeTrashed() && !postings.containsWorkAccount()) {
        // The identity is read through a cast of the injected switcher to SessionStore. A null
        // identity gives null ids, so only the muted check decides.
        val identity = (accountHelperLazy.value as SessionStore).identity
        // Hidden when a posting belongs to one of the identity's non-work, non-domains accounts
        val personalAccountIds = identity?.accounts
          ?.filter { it.domain != "work" && it.domain != "domains" }
          ?.map { it.id }
        // Example: if the identity has accounts with domains "work" and "personal", and the
        // "personal" one has id 7, then a posting with accountId 7 hides the action.
        if (personalAccountIds != null && postings.any { it.accountId in personalAccountIds }) {
          null
        } else if (!postings.itemIsMuted()) {
          Item(
            title = context.getString(R.string.box_make_project),
            icon = Icon("MAKE_PROJECT", R.drawable.ic_projects),
            type = "MAKE_PROJECT"
          )
        } else {
          null
        }
      } else {
        null
      }

    val mergeThreadsItem =
      if (postings.size >= 2 && !postings.hasMuted() && !postings.containsWorkAccount()) {
        Item(
          title = context.getString(R.string.box_merge_threads),
          icon = Icon("MERGE_THREADS", R.drawable.ic_merge),
          type = "MERGE_THREADS"
        )
      } else {
        null
      }

    val postingFilingsItem =
      if (postings.hasMuted()) {
        null
      } else {
        Item(
          title = context.getString(R.string.box_posting_filings),
          icon = Icon("POSTING_FILINGS", R.drawable.ic_folder),
          type = "POSTING_FILINGS"
        )
      }

    val unfollowItem =
      if (postings.any { !it.muted }) {
        Item(
          title = context.getString(R.string.box_unfollow),
          icon = Icon("UNFOLLOW", R.drawable.ic_mute),
          type = "UNFOLLOW"
        )
      } else {
        null
      }

    val followItem =
      if (postings.any { it.muted }) {
        Item(
          title = context.getString(R.string.box_follow),
          icon = Icon("FOLLOW", R.drawable.ic_unmute),
          type = "FOLLOW"
        )
      } else {
        null
      }

    val trashItem =
      if (postings.itemCanBeTrashed() && !postings.itemIsMuted()) {
        Item(
          title = context.getString(R.string.box_trash),
          icon = Icon("TRASH", R.drawable.ic_trash),
          type = "TRASH"
        )
      } else {
        null
      }

    // This order is the menu order, and it also decides which four primary items limitedBoxItems
    // keeps.
    val items = listOfNotNull(
      imboxItem,
      seenItem,
      unseenItem,
      doneItem,
      replyLaterItem,
      setAsideItem,
      bubbleUpLaterItem,
      paperTrailItem,
      feedboxItem,
      noteItem,
      readTogetherItem,
      replyToEveryoneItem,
      makeProjectItem,
      mergeThreadsItem,
      postingFilingsItem,
      unfollowItem,
      followItem,
      trashItem
    )

    // Indexes are renumbered 0..n-1 after the nulls are removed. For example, if imbox and seen
    // are both null, unseen gets index 0.
    return items.mapIndexed { index, item ->
      item.copy(
        index = index
      )
    }
  }
}
