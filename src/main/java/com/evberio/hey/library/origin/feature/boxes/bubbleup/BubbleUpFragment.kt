package com.evberio.hey.library.origin.feature.boxes.bubbleup

import androidx.appcompat.widget.Toolbar

import com.evberio.hey.library.origin.feature.boxes.BoxFragment
import com.evberio.hey.library.resources.R
import android.view.MenuItem

import dev.fenlario.turbo.nav.TurboNavGraphDestination

import org.koin.androidx.viewmodel.ext.android.viewModel


@TurboNavGraphDestination(uri = "hey://fragment/bubble_up")
class BubbleUpFragment : BoxFragment() {
    override val layoutResId: Int = R.layout.box_fragment
    override val contentLayoutId: Int = R.drawable.blank_slate_generic

    override val viewModel: BubbleUpViewModel by viewModel()

    override fun setupMenu() {
        super.setupMenu()
        // mutableEnabled and enabled both set the enabled state of the same menu_options item, so
        // whichever emits last decides it.
        viewModel.mutableEnabled.observe(viewLifecycleOwner) { openMenuItem?.isEnabled = it }
        viewModel.titleRes.observe(viewLifecycleOwner) { setToolbarTitle(it) }
        viewModel.enabled.observe(viewLifecycleOwner) { openToolbarMenuBubbleUp?.isEnabled = it }
    }

    /**
     * The item is looked up again on each access and is null once the view is gone, so a late
     * emission changes nothing.
     */
    private val openMenuItem: MenuItem?
        get() = view?.findViewById<Toolbar>(R.id.toolbar)?.menu?.findItem(R.id.menu_options)

    private val openToolbarMenuBubbleUp: MenuItem?
        get() = openMenuItem

    private fun setToolbarTitle(titleRes: Int) {
        view?.findViewById<Toolbar>(R.id.toolbar)?.setTitle(titleRes)
    }

    override fun setupAdapter() {
        // Without a context the method returns early and the adapter is left as it was.
        val ctx = context ?: return
        adapter = BubbleUpBoxConfig(ctx, this)
    }

    /**
     * The empty body means no touch helper is set up for this list.
     */
    override fun setupItemTouchHelper() {
    }

    override fun setupToolbarMenu() {
        super.setupToolbarMenu()

        // The !! throws if the layout has no toolbar. Setting the click listener replaces any
        // listener the item already had.
        val toolbar = binding.root.findViewById<Toolbar>(R.id.toolbar)!!
        toolbar.menu.findItem(R.id.menu_options)
            .setOnMenuItemClickListener(BubbleUpMenuListener(this))
    }
}
