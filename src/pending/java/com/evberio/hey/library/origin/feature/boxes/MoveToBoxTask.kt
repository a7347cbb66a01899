/*
 * Moves the postings into targetBox and syncs them through the view model's lazy mover. If the
 * result is a GenericError, it posts a BoxResult wrapping a GenericActionError to glance. Other
 * results post nothing.
 */
package com.evberio.hey.library.origin.feature.boxes

import app.event.BoxResult
import app.model.Box
import app.result2.GenericError
import com.evberio.hey.library.origin.feature.boxes.actions.GenericActionError
import com.evberio.hey.library.origin.models.database.Posting

internal class MoveToBoxTask(
    private val viewModel: BoxViewModel,
    private val originalPostings: List<Posting>,
    private val targetBox: Box,
) {
    open suspend fun run() {
        val result = viewModel.moveToBoxLazy.value.moveAndSync(originalPostings, targetBox)

        if (result is GenericError) {
            // Unlike the other tasks, the error action here is given the target box as well as the
            // postings.
            viewModel.glance.i(
                BoxResult(
                    GenericActionError(
                        androidx.compose.foundation.gestures.k_2(viewModel, 7, originalPostings, targetBox),
                    ),
                ),
            )
        }
    }
}
