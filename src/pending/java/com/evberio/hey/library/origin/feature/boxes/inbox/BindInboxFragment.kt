/*
 * Builds the inbox fragment binding by hand from an already inflated root view. Each required
 * child is looked up by resource id in turn, and a null result throws a NullPointerException
 * naming that id, so binding stops at the first missing view. The app bar and later-cards includes
 * are bound into their own header and card bindings. These two bindings, the root and the recycler
 * view form the returned binding.
 */
package com.evberio.hey.library.origin.feature.boxes.inbox

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.evberio.hey.library.resources.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import app.binding.BulkActionBarBinding
import app.binding.ConversationHeaderBinding
import app.binding.HeyButtonBinding
import databinding.InboxFragmentBinding
import app.binding.ProfileCardBinding

/**
 * The root must be a CoordinatorLayout, or the cast further down throws ClassCastException, and
 * only after the app bar, buttons and bulk bar checks have passed.
 */
fun bindInboxFragment(rootView: View): InboxFragmentBinding {
  // Header lookups below pass appBarView rather than rootView, and missingViewId then reads
  // resources through it.
  val appBarView = com.bumptech.glide.d_2.m(R.id.app_bar_include, rootView) as View?
      ?: throw missingViewId(rootView, R.id.app_bar_include)
  val appBarInclude = run {
    // Throws ClassCastException if the include's root has another type; the cast view fills both
    // first slots of the header binding.
    val appBarLayout = appBarView as AppBarLayout
    // Only checked for presence; the binding does not keep it
    com.bumptech.glide.d_2.m(R.id.collapsing_toolbar_layout, appBarView) as CollapsingToolbarLayout?
        ?: throw missingViewId(appBarView, R.id.collapsing_toolbar_layout)
    val newMessage = com.bumptech.glide.d_2.m(R.id.new_message, appBarView) as MaterialButton?
        ?: throw missingViewId(appBarView, R.id.new_message)
    val offlineIndicator = com.bumptech.glide.d_2.m(R.id.offline_indicator, appBarView) as MaterialButton?
        ?: throw missingViewId(appBarView, R.id.offline_indicator)
    com.bumptech.glide.d_2.m(R.id.screener_image, appBarView) as AppCompatImageView?
        ?: throw missingViewId(appBarView, R.id.screener_image)
    val screenerLayout = com.bumptech.glide.d_2.m(R.id.screener_layout, appBarView) as ConstraintLayout?
        ?: throw missingViewId(appBarView, R.id.screener_layout)
    val screenerText = com.bumptech.glide.d_2.m(R.id.screener_text, appBarView) as TextView?
        ?: throw missingViewId(appBarView, R.id.screener_text)
    val searchBar = com.bumptech.glide.d_2.m(R.id.search_bar, appBarView) as MaterialButton?
        ?: throw missingViewId(appBarView, R.id.search_bar)
    val toolbar = com.bumptech.glide.d_2.m(R.id.toolbar, appBarView) as MaterialToolbar?
        ?: throw missingViewId(appBarView, R.id.toolbar)
    // The arguments follow the constructor's order, and the collapsing toolbar and screener image
    // checked above are not passed.
    ConversationHeaderBinding(appBarLayout,appBarLayout,newMessage,offlineIndicator,screenerLayout,screenerText,searchBar,toolbar)
  }
  val boxButtonsView = com.bumptech.glide.d_2.m(R.id.box_buttons_include, rootView) as View?
      ?: throw missingViewId(rootView, R.id.box_buttons_include)
  // The returned binding is not kept, so the inbox binding holds no reference to the buttons
  // include.
  HeyButtonBinding.bindHeyButton(boxButtonsView)
  val bulkActionBarView = com.bumptech.glide.d_2.m(R.id.bulk_action_bar_include, rootView) as View?
      ?: throw missingViewId(rootView, R.id.bulk_action_bar_include)
  // Also discarded: bulk action bar views cannot be reached through the returned binding.
  BulkActionBarBinding.bind(bulkActionBarView)
  val coordinatorLayout = rootView as CoordinatorLayout
  val laterCardsView = com.bumptech.glide.d_2.m(R.id.later_cards_include, rootView) as View?
      ?: throw missingViewId(rootView, R.id.later_cards_include)
  // Built like the header: the include's root must be a ConstraintLayout, and both card icons are
  // checked but not passed on.
  val laterCardsInclude = run {
    val cl = laterCardsView as ConstraintLayout
    com.bumptech.glide.d_2.m(R.id.reply_later_card_icon, laterCardsView) as ImageView?
        ?: throw missingViewId(laterCardsView, R.id.reply_later_card_icon)
    val replyLaterCardPreview = com.bumptech.glide.d_2.m(R.id.reply_later_card_preview, laterCardsView) as MaterialCardView?
        ?: throw missingViewId(laterCardsView, R.id.reply_later_card_preview)
    val replyLaterCardSender = com.bumptech.glide.d_2.m(R.id.reply_later_card_sender, laterCardsView) as TextView?
        ?: throw missingViewId(laterCardsView, R.id.reply_later_card_sender)
    val replyLaterCardStack = com.bumptech.glide.d_2.m(R.id.reply_later_card_stack, laterCardsView) as MaterialCardView?
        ?: throw missingViewId(laterCardsView, R.id.reply_later_card_stack)
    val replyLaterCardSubject = com.bumptech.glide.d_2.m(R.id.reply_later_card_subject, laterCardsView) as TextView?
        ?: throw missingViewId(laterCardsView, R.id.reply_later_card_subject)
    com.bumptech.glide.d_2.m(R.id.set_aside_card_icon, laterCardsView) as ImageView?
        ?: throw missingViewId(laterCardsView, R.id.set_aside_card_icon)
    val setAsideCardPreview = com.bumptech.glide.d_2.m(R.id.set_aside_card_preview, laterCardsView) as MaterialCardView?
        ?: throw missingViewId(laterCardsView, R.id.set_aside_card_preview)
    val setAsideCardSender = com.bumptech.glide.d_2.m(R.id.set_aside_card_sender, laterCardsView) as TextView?
        ?: throw missingViewId(laterCardsView, R.id.set_aside_card_sender)
    val setAsideCardStack = com.bumptech.glide.d_2.m(R.id.set_aside_card_stack, laterCardsView) as MaterialCardView?
        ?: throw missingViewId(laterCardsView, R.id.set_aside_card_stack)
    val setAsideCardSubject = com.bumptech.glide.d_2.m(R.id.set_aside_card_subject, laterCardsView) as TextView?
        ?: throw missingViewId(laterCardsView, R.id.set_aside_card_subject)
    // There are ten arguments: the root twice, then preview, sender, stack and subject for the
    // reply-later card, and the same four for the set-aside card.
    ProfileCardBinding(cl,cl,replyLaterCardPreview,replyLaterCardSender,replyLaterCardStack,replyLaterCardSubject,setAsideCardPreview,setAsideCardSender,setAsideCardStack,setAsideCardSubject)
  }
  // Looked up under the root itself, not inside an include.
  val recyclerView = com.bumptech.glide.d_2.m(R.id.recycler_view, rootView) as RecyclerView?
      ?: throw missingViewId(rootView, R.id.recycler_view)
  // Must be present, yet the returned binding gives no access to it.
  com.bumptech.glide.d_2.m(R.id.swipe_refresh_layout, rootView) as SwipeRefreshLayout?
      ?: throw missingViewId(rootView, R.id.swipe_refresh_layout)
  // Four parts are kept: the root, the two include bindings and the recycler view.
  return InboxFragmentBinding(coordinatorLayout,appBarInclude,laterCardsInclude,recyclerView)
}

/**
 * The message uses getResourceName, which gives a full name such as package:id/toolbar for
 * R.id.toolbar.
 */
private fun missingViewId(rootView: View, viewId: Int): NullPointerException =
    NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(viewId)}")
