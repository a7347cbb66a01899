/*
 * Marks the given postings as seen through the view model's lazily resolved marker. Only a
 * GenericError result produces output: a BoxResult wrapping a GenericActionError built from the
 * same view model and postings, posted to the glance channel. Any other result is dropped.
 */
package com.evberio.hey.library.origin.feature.boxes

import app.event.BoxResult
import app.result2.GenericError
import com.evberio.hey.library.origin.feature.boxes.actions.GenericActionError
import com.evberio.hey.library.origin.models.database.Posting

internal class MarkSeenTask(
    private val viewModel: BoxViewModel,
    private val originalPostings: List<Posting>,
) {
    open suspend fun run() {
        val result = viewModel.markAsSeenLazy.value.markAsSeen(originalPostings)

        if (result is GenericError) {
            viewModel.glance.i(
                BoxResult(GenericActionError(BoxViewModelAction(viewModel, originalPostings, 4))),
            )
        }
    }
}
