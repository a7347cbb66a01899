/*
 * Wraps a mark-all-done request for one box as a no-argument function that forwards to
 * SetAsideViewModel.
 */
package com.evberio.hey.library.origin.feature.boxes.aside

import app.model.Box

class SetAsideMarkAllDoneAction(
    private val viewModel: SetAsideViewModel,
    private val box: Box,
    private val boxId: Long
) : () -> Unit {
    override fun invoke(): Unit {
        viewModel.markAllAsDone(box = box, boxStableId = boxId)
    }
}
