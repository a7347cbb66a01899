package com.evberio.hey.feature.boxes.aside

import com.evberio.hey.R
import com.evberio.hey.feature.boxes.BoxFragment
import com.evberio.hey.feature.boxes.actions.BoxActionsPosting
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import org.koin.androidx.viewmodel.ext.android.viewModel
import setaside.SetAsideAdapter
import setaside.SetAsideViewModel

@TurboNavGraphDestination(uri = "hey://fragment/set_aside")
class SetAsideFragment : BoxFragment() {

    override val layoutId: Int = R.layout.box_fragment
    override val emptyStateImageRes: Int = R.drawable.blank_slate_generic
    override fun setupLayoutManager() {
        // With no context attached, the method returns and the adapter is left as it was.
        val context = context ?: return
        adapter = SetAsideAdapter(context, fragment = this)
    }

    override val viewModel: SetAsideViewModel by viewModel()

    override fun onSelectionUpdated(
        selectedId: Long,
        selectedPostings: List<BoxActionsPosting>
    ) {
        // The action mode is closed before the lookup, so if no "asidebox" box is found, the mode
        // still ends but nothing changes.
        adapter?.actionMode?.finish()
        val box = viewModel.findBox("asidebox") ?: return
        viewModel.unsetAside(box, selectedId, selectedPostings)
    }

    override fun onSelectionChanged(
        selectedId: Long,
        selectedPostings: List<BoxActionsPosting>
    ) {
        adapter?.actionMode?.finish()
        val box = viewModel.findBox("asidebox") ?: return
        viewModel.setAside(box, selectedId, selectedPostings)
    }

    override fun onCancel() {
        // Sets the refreshing flag before notifying the base class that bulk mode changed.
        viewModel.isRefreshing = true
        onBulkModeChanged()
    }

    override fun onPostingRemoved(postingId: Long) {
        val ctx = requireContext()

        // The negative button has no listener, so cancelling only dismisses the dialog.
        // markGroupDone runs only on confirm.
        MaterialAlertDialogBuilder(ctx)
            .setTitle(R.string.set_aside_group_mark_done_confirmation_title)
            .setMessage(R.string.set_aside_group_mark_done_confirmation_message)
            .setPositiveButton(
                R.string.set_aside_group_mark_done_confirm_action
            ) { _, _ -> viewModel.markGroupDone(postingId) }
            .setNegativeButton(R.string.button_cancel, null)
            .show()
    }
}
