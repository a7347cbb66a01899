/*
 * Shows the reply-later box on the shared box screen, backing BoxFragment with a
 * ReplyLaterViewModel and a BubbleUpBoxConfig adapter.
 */
package com.evberio.hey.library.origin.feature.boxes.later

import com.evberio.hey.library.origin.feature.boxes.BoxFragment
import com.evberio.hey.library.origin.feature.boxes.BoxViewModel
import com.evberio.hey.library.origin.feature.boxes.bubbleup.BubbleUpBoxConfig
import com.evberio.hey.library.resources.R

import dev.fenlario.turbo.nav.TurboNavGraphDestination

import org.koin.androidx.viewmodel.ext.android.viewModel

import replylaterbox.ReplyLaterViewModel

@TurboNavGraphDestination(uri = "hey://fragment/reply_later")
internal class ReplyLaterFragment : BoxFragment() {
  override val layoutResId = R.layout.box_fragment

  override fun setupAdapter() {
    // Without an attached context, no adapter is assigned.
    val context = context ?: return
    adapter = BubbleUpBoxConfig(context, this)
  }

  /**
   * The base class works through this BoxViewModel view, which forwards to the lazily created
   * ReplyLaterViewModel.
   */
  override val viewModel: BoxViewModel
    get() = replyLaterViewModel

  private val replyLaterViewModel: ReplyLaterViewModel by viewModel()

  override val contentLayoutId = R.drawable.blank_slate_reply_later
}
