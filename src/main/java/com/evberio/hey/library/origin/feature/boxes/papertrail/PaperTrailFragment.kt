/*
 * Shows the paper trail box on the shared box screen, using a PaperTrailViewModel and a
 * BubbleUpBoxConfig adapter, with no swipe or drag handling. Each sync can also fetch a glance for
 * the box named trailbox when the screen's query parameters enable it.
 */
package com.evberio.hey.library.origin.feature.boxes.papertrail

import com.evberio.hey.library.origin.feature.boxes.BoxFragment
import com.evberio.hey.library.origin.feature.boxes.BoxViewModel
import com.evberio.hey.library.origin.feature.boxes.queryParams
import com.evberio.hey.library.origin.feature.boxes.bubbleup.BubbleUpBoxConfig
import com.evberio.hey.library.resources.R

import dev.fenlario.turbo.nav.TurboNavGraphDestination

import org.koin.androidx.viewmodel.ext.android.viewModel

import papertrailbox.PaperTrailViewModel

@TurboNavGraphDestination(uri = "hey://fragment/paper_trail")
internal class PaperTrailFragment : BoxFragment() {
  private val paperTrailViewModel: PaperTrailViewModel by viewModel()

  override val layoutResId = R.layout.box_fragment

  override fun setupMenu() {
    super.setupMenu()

    // Each emission of the current box invalidates the options menu so that it is rebuilt.
    paperTrailViewModel.currentBoxLiveData.observe(viewLifecycleOwner) {
      activity?.invalidateOptionsMenu()
    }
  }

  override fun syncBoxes(forceSync: Boolean) {
    super.syncBoxes(forceSync)

    val queryParams = queryParams()

    // A missing glances_enabled parameter ends here. String.toBoolean is true only for "true" in
    // any letter case, so "TRUE" fetches and "1" does not.
    val glancesEnabled = queryParams["glances_enabled"] ?: return

    if (glancesEnabled.toBoolean()) {
      val trailBox = paperTrailViewModel.findBoxNamed("trailbox") ?: return
      paperTrailViewModel.fetchGlance(trailBox)
    }
  }

  override val viewModel: BoxViewModel
    get() = paperTrailViewModel

  override fun setupItemTouchHelper() {
    // No item touch helper for this box.
  }

  override fun setupAdapter() {
    val context = context ?: return
    adapter = BubbleUpBoxConfig(context, this)
  }

  override val contentLayoutId = R.drawable.blank_slate_generic

  companion object {
    internal const val UNSET = 0
  }
}
