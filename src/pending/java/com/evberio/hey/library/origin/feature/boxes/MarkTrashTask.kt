/*
 * Moves the given postings to trash through the view model's lazily resolved trasher, then reports
 * the outcome as a BoxResult. Success and GenericError go to different channels.
 */
package com.evberio.hey.library.origin.feature.boxes

import app.event.BoxResult
import app.result2.GenericError
import app.result2.Success
import com.evberio.hey.library.origin.feature.boxes.actions.GenericActionError
import com.evberio.hey.library.origin.feature.boxes.actions.MarkTrashSuccess
import com.evberio.hey.library.origin.models.database.Posting

internal class MarkTrashTask(
    private val viewModel: BoxViewModel,
    private val originalPostings: List<Posting>,
) {
    open suspend fun run() {
        val result = viewModel.putToTrashLazy.value.markPostingsTrashed(originalPostings)

        // Success goes to loadedBoxes with the original postings, while GenericError goes to
        // glance. Results that are neither produce no event at all.
        if (result is Success) {
            viewModel.loadedBoxes.i(BoxResult(MarkTrashSuccess(originalPostings)))
        } else if (result is GenericError) {
            viewModel.glance.i(
                BoxResult(GenericActionError(BoxViewModelAction(viewModel, originalPostings, 0))),
            )
        }
    }
}
