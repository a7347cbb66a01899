package com.evberio.hey.feature.boxes.papertrail

import com.evberio.hey.feature.boxes.BoxFragment
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import com.evberio.hey.R
import com.evberio.hey.feature.boxes.BoxViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

@Suppress("UNUSED")
@TurboNavGraphDestination(uri = "hey://fragment/paper_trail")
class PaperTrailFragment : BoxFragment() {

    override val layoutRes: Int = R.layout.box_fragment
    override val blankSlateRes: Int = R.drawable.blank_slate_generic

    private val viewModel: PaperTrailViewModel by viewModel()

    override fun getViewModel(): BoxViewModel = viewModel

    override fun setupAdapter() {
        // no-op
    }

    override fun setupLayoutManager() {
        val context = getContext() ?: return
        adapter = PaperTrailAdapter(context, this)
    }

    override fun observeErrors() {
        super.observeErrors()
        // Observing through viewLifecycleOwner drops the observer with the view; a null adapter
        // skips the redraw.
        viewModel.glances.observe(viewLifecycleOwner) { adapter?.notifyDataSetChanged() }
    }

    override fun loadPostings(refresh: Boolean) {
        super.loadPostings(refresh)

        val routeParams = routeParams()
        // A missing flag counts as false; toBoolean gives true only for "true", ignoring case, so
        // "yes" is false.
        val glancesEnabled = routeParams["glances_enabled"]?.toBoolean() ?: false

        if (glancesEnabled) {
            // If no box named trailbox is found, no glances are loaded.
            viewModel.findBox("trailbox")?.let { viewModel.loadGlances(it) }
        }
    }
}
