/*
 * Lists the swipe actions, each pairing a display label with an icon drawable and a background
 * color resource; the annotation opts these constants out of a generated Moshi adapter.
 */
package com.evberio.hey.helpers

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.evberio.hey.R
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class SwipeAction(val label: String, @DrawableRes val iconResId: Int, @ColorRes val backgroundColorResId: Int) {
    SEEN_UNSEEN("Mark As Seen/Unseen", R.drawable.ic_seen, R.color.imbox_swipe_seen_unseen_icon_background),
    REPLY_LATER("Reply Later", R.drawable.ic_reply_later, R.color.imbox_swipe_reply_later_icon_background),
    SET_ASIDE("Set Aside", R.drawable.ic_asidebox, R.color.imbox_swipe_set_aside_icon_background),
}
