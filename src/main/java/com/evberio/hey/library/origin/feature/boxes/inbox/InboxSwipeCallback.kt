/*
 * Supplies swipe backgrounds and icons for inbox rows, choosing them from the row's Posting and
 * the user's swipe preferences. Each callback first maps the view holder to a Posting through
 * getPosting. Rows without a Posting cannot be swiped, and the color and icon lookups fall back to
 * fixed defaults for them. Both lookups check the same conditions in the same order: bubbled-up
 * first, then bundles and world posts, then waiting-on, and only then the left or right swipe
 * preference. A change to that order in one lookup should be mirrored in the other.
 */
package com.evberio.hey.library.origin.feature.boxes.inbox

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.evberio.hey.library.origin.feature.boxes.BoxListAdapter
import com.evberio.hey.library.origin.feature.prefs.PersistentPrefs
import com.evberio.hey.library.origin.helpers.SwipeAction
import com.evberio.hey.library.origin.helpers.SwipeCallback
import com.evberio.hey.library.origin.models.database.Posting
import com.evberio.hey.library.resources.R
import kotlin.LazyThreadSafetyMode

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import androidx.core.content.ContextCompat

internal class InboxSwipeCallback(
  context: Context,
  private val boxData: BoxListAdapter
) : SwipeCallback(context, boxData), KoinComponent {
  override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
    val posting = getPosting(viewHolder)

    // Returning 0 tells ItemTouchHelper the row allows no swipe or drag, so rows without a Posting
    // stay fixed.
    return posting?.let { movementFlags } ?: 0
  }

  override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) =
    false

  private fun getPosting(viewHolder: RecyclerView.ViewHolder): Posting? {
    val adapterPosition = viewHolder.bindingAdapterPosition
    // Indexes listItems by the adapter position; a row that has none holds no Posting.
    return boxData.items.getOrNull(adapterPosition)?.data as? Posting
  }

  /**
   * defaultColor and seenUnseenColor resolve the same resource.
   */
  private val defaultColor =
    ContextCompat.getColor(context, SwipeAction.SEEN_UNSEEN.backgroundColorResId)
  private val setAsideColor =
    ContextCompat.getColor(context, SwipeAction.SET_ASIDE.backgroundColorResId)
  private val replyLaterColor =
    ContextCompat.getColor(context, SwipeAction.REPLY_LATER.backgroundColorResId)
  private val seenUnseenColor =
    ContextCompat.getColor(context, SwipeAction.SEEN_UNSEEN.backgroundColorResId)
  private val bubbledColor =
    ContextCompat.getColor(context, R.color.imbox_swipe_bubble_up_icon_background)

  override fun getBackgroundColor(viewHolder: RecyclerView.ViewHolder, direction: Int): Int {
    val posting = getPosting(viewHolder) ?: return defaultColor

    if (posting.bubbledUp) return bubbledColor

    // Bundles and world posts always use the default action
    if (posting.isBundle() || posting.kind == "world/post") return defaultColor

    if (posting.waitingOn) return seenUnseenColor

    // Left-swipes and right-swipes are independently configurable
    val swipeAction = if (direction == ItemTouchHelper.LEFT) {
      prefsLazy.leftSwipeAction
    } else {
      prefsLazy.rightSwipeAction
    }

    // The when lists every SwipeAction value, so adding one needs a branch here and in getIcon.
    // SEEN_UNSEEN keeps the default color, while its icon depends on seen.
    return when (swipeAction) {
      SwipeAction.SEEN_UNSEEN -> defaultColor
      SwipeAction.SET_ASIDE -> setAsideColor
      SwipeAction.REPLY_LATER -> replyLaterColor
    }
  }

  private val seenIcon =
    requireNotNull(ContextCompat.getDrawable(context, R.drawable.ic_seen))
  private val unseenIcon =
    requireNotNull(ContextCompat.getDrawable(context, R.drawable.ic_unseen))
  private val setAsideIcon =
    requireNotNull(ContextCompat.getDrawable(context, R.drawable.ic_asidebox))
  private val replyLaterIcon =
    requireNotNull(ContextCompat.getDrawable(context, R.drawable.ic_reply_later))
  private val unmuteIcon =
    requireNotNull(ContextCompat.getDrawable(context, R.drawable.ic_unmute))
  private val bubblePopIcon =
    requireNotNull(ContextCompat.getDrawable(context, R.drawable.ic_bubble_pop))

  override fun getIcon(viewHolder: RecyclerView.ViewHolder, direction: Int): Drawable {
    // The early returns inside let leave getIcon itself. For example, a bundle that is seen and
    // not bubbled up shows unseenIcon in either direction, and a waiting-on posting that is not
    // bubbled up shows unmuteIcon.
    return getPosting(viewHolder)?.let { posting ->
      if (posting.bubbledUp) return bubblePopIcon

      // Bundles and world posts always use the default action
      if (posting.isBundle() || posting.kind == "world/post") return if (posting.seen) unseenIcon else seenIcon

      if (posting.waitingOn) return unmuteIcon

      val swipeAction = if (direction == ItemTouchHelper.LEFT) {
        prefsLazy.leftSwipeAction
      } else {
        prefsLazy.rightSwipeAction
      }

      when (swipeAction) {
        SwipeAction.SEEN_UNSEEN -> if (posting.seen) unseenIcon else seenIcon
        SwipeAction.SET_ASIDE -> setAsideIcon
        SwipeAction.REPLY_LATER -> replyLaterIcon
      }
    } ?: seenIcon
  }

  /**
   * Resolved on first read rather than at construction; SYNCHRONIZED means concurrent first reads
   * resolve PersistentPrefs only once.
   */
  private val prefsLazy by inject<PersistentPrefs>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
}
