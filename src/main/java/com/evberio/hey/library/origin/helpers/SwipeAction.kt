/*
 * Lists the three actions a swipe can trigger, each with its display label, drawable icon and
 * background color resource. With generateAdapter false, Moshi reads and writes these through its
 * built-in enum handling by constant name.
 */
package com.evberio.hey.library.origin.helpers

import com.evberio.hey.library.resources.R
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class SwipeAction(val label: String, val iconResId: Int, val backgroundColorResId: Int) {
    SEEN_UNSEEN(
        "Mark As Seen/Unseen",
        R.drawable.ic_seen,
        R.color.imbox_swipe_seen_unseen_icon_background
    ),
    REPLY_LATER(
        "Reply Later",
        R.drawable.ic_reply_later,
        R.color.imbox_swipe_reply_later_icon_background
    ),
    SET_ASIDE(
        "Set Aside",
        R.drawable.ic_asidebox,
        R.color.imbox_swipe_set_aside_icon_background
    )
}
