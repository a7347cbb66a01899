/*
 * Applies the local change for bubble-up-everything by having the view model's actions replace the
 * original bubble-box postings with their updated copies.
 */
package com.evberio.hey.library.origin.feature.boxes.bubbleup

import com.evberio.hey.library.origin.models.database.Posting

class BubbleUpEverythingNowReplace(
    private val viewModel: BubbleUpViewModel,
    private val originalPostings: List<Posting>,
    private val updatedPostings: List<Posting>
) : suspend () -> Unit {
    override suspend fun invoke() {
        viewModel.getActions().replacePostings(originalPostings, updatedPostings)
    }
}
