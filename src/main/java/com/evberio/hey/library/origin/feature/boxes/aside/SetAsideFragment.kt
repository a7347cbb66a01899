/*
 * Hosts the set-aside box screen, creates a SetAsideAdapter bound to itself, and turns
 * BoxFragment's group callbacks into view model calls on the box named asidebox. Both posting
 * callbacks first finish the adapter's visibility tracker, and they do nothing further when that
 * box is not found. Marking a whole group done first goes through a confirmation dialog.
 */
package com.evberio.hey.library.origin.feature.boxes.aside

import com.evberio.hey.library.origin.feature.boxes.BoxFragment
import com.evberio.hey.library.origin.models.database.Posting
import com.evberio.hey.library.resources.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import org.koin.androidx.viewmodel.ext.android.viewModel

@TurboNavGraphDestination(uri = "hey://fragment/set_aside")
class SetAsideFragment : BoxFragment() {
    override val layoutResId: Int
        get() = R.layout.box_fragment

    override val contentLayoutId: Int
        get() = R.drawable.blank_slate_generic

    override val viewModel: SetAsideViewModel by viewModel()

    override fun setupAdapter() {
        // Without an attached context, no adapter is created here.
        context?.let { context ->
            adapter = SetAsideAdapter(context, fragment = this)
        }
    }

    override fun onPostingsRemoved(
        boxGroupId: Long,
        selectedPostings: List<Posting>
    ) {
        // This callback passes the selection to addToGroup for the given group id.
        adapter.visibilityTracker?.finish()

        viewModel.findBoxNamed("asidebox")?.let { asideBox ->
            viewModel.addToGroup(
                box = asideBox,
                groupId = boxGroupId,
                postings = selectedPostings
            )
        }
    }

    override fun onBoxSelected(boxGroupId: Long) {
        // Only the positive button marks the group done, through MarkAllAsDoneListener with this
        // group id; cancel just closes the dialog.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.set_aside_group_mark_done_confirmation_title)
            .setMessage(R.string.set_aside_group_mark_done_confirmation_message)
            .setPositiveButton(
                R.string.set_aside_group_mark_done_confirm_action,
                MarkAllAsDoneListener(this, boxGroupId)
            )
            .setNegativeButton(R.string.button_cancel, null)
            .show()
    }

    override fun onPostingsMoved(
        boxGroupId: Long,
        selectedPostings: List<Posting>
    ) {
        adapter.visibilityTracker?.finish()

        // This callback passes the selection to removeFromGroup as originalPostings.
        viewModel.findBoxNamed("asidebox")?.let { asideBox ->
            viewModel.removeFromGroup(
                box = asideBox,
                groupId = boxGroupId,
                originalPostings = selectedPostings
            )
        }
    }

    override fun onDismiss() {
        viewModel.loading = true
        refreshAdapterData()
    }
}
