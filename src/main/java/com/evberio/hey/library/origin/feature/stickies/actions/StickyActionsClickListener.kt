/*
 * Handles a tap on a sticky action menu entry. The action code given at construction decides the
 * result: the fragment's view model moves the sticky to the front or to the back, or a delete
 * confirmation dialog opens with its delete button wired to StickyDeleteClickListener.
 */
package com.evberio.hey.library.origin.feature.stickies.actions

import android.view.View
import com.evberio.hey.library.resources.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class StickyActionsClickListener(
    private val fragment: StickyActionsMenuFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            MOVE_TO_FRONT ->
                fragment.viewModel.moveSticky(StickyMoveDirection.TO_FRONT)
            MOVE_TO_BACK ->
                fragment.viewModel.moveSticky(StickyMoveDirection.TO_BACK)
            // Any other action asks to confirm the deletion
            else -> MaterialAlertDialogBuilder(fragment.requireContext())
                .setTitle(R.string.stickies_delete_dialog_title)
                .setMessage(R.string.stickies_delete_dialog_message)
                .setNegativeButton(R.string.stickies_delete_dialog_cancel, null)
                .setPositiveButton(
                    R.string.stickies_delete_dialog_delete,
                    StickyDeleteClickListener(fragment)
                )
                .show()
        }

    }

    companion object {
        /**
         * These are the codes passed as action. Any value other than these two falls through to
         * the delete dialog.
         */
        const val MOVE_TO_FRONT = 0
        const val MOVE_TO_BACK = 1
    }
}
