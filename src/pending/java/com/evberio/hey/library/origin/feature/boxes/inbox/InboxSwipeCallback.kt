package com.evberio.hey.library.origin.feature.boxes.inbox

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import colors.resolveColor
import com.evberio.hey.library.origin.feature.boxes.BoxListAdapter
import com.evberio.hey.library.origin.feature.prefs.PersistentPrefs
import com.evberio.hey.library.origin.helpers.SwipeAction
import com.evberio.hey.library.origin.helpers.SwipeCallback
import com.evberio.hey.library.origin.models.database.Posting
import com.evberio.hey.library.resources.R
import com.bumptech.glide.d_2

import kotlin.LazyThreadSafetyMode

import org.koin.core.component.inject

import t3.a_2

/**
 * Supplies the swipe background color and icon for inbox rows. Color and icon both follow the same
 * precedence: bubbled up, then bundle or world post, then waitingOn, then the per-direction
 * preference.
 */
internal class InboxSwipeCallback(
  context: Context,
  private val boxData: BoxListAdapter
) : SwipeCallback(context, boxData), zh.a_2 {
  override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
    val posting = getPosting(viewHolder)

    // Rows whose item is not a Posting get no movement flags, so they cannot be swiped at all.
    return posting?.let { swipeFlags } ?: 0
  }

  override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) =
    Unit

  private fun getPosting(viewHolder: RecyclerView.ViewHolder): Posting? {
    val adapterPosition = viewHolder.layoutPosition
    // Indexes listItems by layoutPosition, so the position must still be inside the adapter's
    // current list.
    return boxData.listItems[adapterPosition].data as? Posting
  }

  /**
   * defaultColor and seenUnseenColor resolve the same resource, as do bubbleUpColor and
   * bubbledColor.
   */
  private val defaultColor =
    context.resolveColor(SwipeAction.SEEN_UNSEEN.backgroundColorResId)
  private val setAsideColor =
    context.resolveColor(SwipeAction.SET_ASIDE.backgroundColorResId)
  private val replyLaterColor =
    context.resolveColor(SwipeAction.REPLY_LATER.backgroundColorResId)
  private val seenUnseenColor =
    context.resolveColor(SwipeAction.SEEN_UNSEEN.backgroundColorResId)
  private val bubbleUpColor =
    context.resolveColor(SwipeAction.BUBBLE_UP.backgroundColorResId)
  private val bubbledColor =
    context.resolveColor(SwipeAction.BUBBLE_UP.backgroundColorResId)
  private val trashColor =
    context.resolveColor(SwipeAction.TRASH.backgroundColorResId)

  /**
   * Keep this precedence in step with getIcon, or the color and icon shown during a swipe will
   * disagree.
   */
  override fun getBackgroundColor(viewHolder: RecyclerView.ViewHolder, direction: Int): Int {
    val posting = getPosting(viewHolder) ?: return defaultColor

    if (posting.bubbledUp) return bubbledColor

    // Bundles and world posts always use the default action
    if (posting.isBundle() || posting.kind == "world/post") return defaultColor

    // A waitingOn posting ignores the configured swipe action for either direction.
    if (posting.waitingOn) return seenUnseenColor

    // Left-swipes and right-swipes are independently configurable
    val swipeAction = if (direction == ItemTouchHelper.LEFT) {
      prefsLazy.leftSwipeAction2
    } else {
      prefsLazy.rightSwipeAction2
    }

    return when (swipeAction) {
      SwipeAction.SEEN_UNSEEN -> defaultColor
      SwipeAction.SET_ASIDE -> setAsideColor
      SwipeAction.REPLY_LATER -> replyLaterColor
      SwipeAction.BUBBLE_UP -> bubbleUpColor
      SwipeAction.TRASH -> trashColor
    }
  }

  /**
   * requireNotNull makes construction fail at once if any icon drawable cannot be loaded.
   */
  private val seenIcon =
    requireNotNull(a_2.getDrawable(context, R.drawable.ic_seen))
  private val unseenIcon =
    requireNotNull(a_2.getDrawable(context, R.drawable.ic_unseen))
  private val setAsideIcon =
    requireNotNull(a_2.getDrawable(context, R.drawable.ic_asidebox))
  private val replyLaterIcon =
    requireNotNull(a_2.getDrawable(context, R.drawable.ic_reply_later))
  private val unmuteIcon =
    requireNotNull(a_2.getDrawable(context, R.drawable.ic_unmute))
  private val bubblePopIcon =
    requireNotNull(a_2.getDrawable(context, R.drawable.ic_bubble_pop))
  private val bubblesIcon =
    requireNotNull(a_2.getDrawable(context, R.drawable.ic_bubbles))
  private val trashIcon =
    requireNotNull(a_2.getDrawable(context, R.drawable.ic_trash))

  /**
   * A non-Posting row falls back to seenIcon.
   */
  override fun getIcon(viewHolder: RecyclerView.ViewHolder, direction: Int): Drawable {
    return getPosting(viewHolder)?.let { posting ->
      if (posting.bubbledUp) return bubblePopIcon

      // Bundles and world posts always use the default action
      if (posting.isBundle() || posting.kind == "world/post") return if (posting.seen) unseenIcon else seenIcon

      if (posting.waitingOn) return unmuteIcon

      val swipeAction = if (direction == ItemTouchHelper.LEFT) {
        prefsLazy.leftSwipeAction2
      } else {
        prefsLazy.rightSwipeAction2
      }

      when (swipeAction) {
        // The icon shows the state the swipe would switch to: a seen posting gets the unseen icon.
        SwipeAction.SEEN_UNSEEN -> if (posting.seen) unseenIcon else seenIcon
        SwipeAction.SET_ASIDE -> setAsideIcon
        SwipeAction.REPLY_LATER -> replyLaterIcon
        SwipeAction.BUBBLE_UP -> bubblesIcon
        SwipeAction.TRASH -> trashIcon
      }
    } ?: seenIcon
  }

  override fun getKoin(): yh.a_2 = d_2.q()

  /**
   * Resolved on first use; SYNCHRONIZED makes concurrent first reads share one instance.
   */
  private val prefsLazy by inject<PersistentPrefs>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
}
