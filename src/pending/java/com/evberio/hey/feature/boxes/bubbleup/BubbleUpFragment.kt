package com.evberio.hey.feature.boxes.bubbleup

import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import bubbleup.BubbleUpAdapter
import bubbleup.BubbleUpViewModel
import com.evberio.hey.R
import com.evberio.hey.databinding.BoxFragmentBinding
import com.evberio.hey.feature.boxes.BoxFragment
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.evberio.hey.util.findView
import com.evberio.hey.util.viewBinding
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import org.koin.androidx.viewmodel.ext.android.viewModel

@TurboNavGraphDestination(uri = "hey://fragment/bubble_up")
class BubbleUpFragment : BoxFragment() {
    override val layoutId: Int = R.layout.box_fragment
    override val emptyStateImageRes: Int = R.drawable.blank_slate_generic

    private val binding by viewBinding(BoxFragmentBinding::bind)
    override val viewModel: BubbleUpViewModel by viewModel()

    override fun setupAdapter() {
        // Adapter is setup in setupLayoutManager
    }

    override fun setupLayoutManager() {
        // With no context attached, the method returns and no adapter is created.
        val context = context ?: return
        adapter = BubbleUpAdapter(context, fragment = this)
    }

    override fun inflateToolbarMenu() {
        // The base call comes first so the menu exists before menu_options is looked up. The menu
        // must contain that item.
        super.inflateToolbarMenu()
        toolbar.menu.findItem(R.id.menu_options).setOnMenuItemClickListener {
            onOptionsMenuClicked()
            // Returning true marks the click as handled.
            true
        }
    }

    override fun observeErrors() {
        super.observeErrors()
        // These observers are bound to viewLifecycleOwner, so they stop when the view is
        // destroyed.
        viewModel.postingsState.observe(viewLifecycleOwner) {
            onPostingsChanged()
        }
        viewModel.isEmpty.observe(viewLifecycleOwner) {
            onEmptyChanged()
        }
        viewModel.isLoading.observe(viewLifecycleOwner) {
            onLoadingChanged()
        }
    }

    /**
     * Resolved from the binding on every access, so it is valid only while the view exists. The !!
     * throws if the layout has no toolbar view.
     */
    val toolbar: Toolbar get() = binding.findView<Toolbar>(R.id.toolbar)!!

    private val collapsingToolbarLayout: CollapsingToolbarLayout
        get() = binding.findView<CollapsingToolbarLayout>(R.id.collapsing_toolbar_layout)!!

    private val toolbarSubtitle: TextView
        get() = binding.findView<TextView>(R.id.toolbar_subtitle)!!
}
