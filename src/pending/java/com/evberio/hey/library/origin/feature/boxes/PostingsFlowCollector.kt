/*
 * Turns each list of joined posting rows into a PostingsResult for a downstream collector. Before
 * forwarding, it attaches each row's related lists onto its Posting.
 */
package com.evberio.hey.library.origin.feature.boxes

import com.evberio.hey.library.origin.models.database.Posting
import kotlinx.coroutines.flow.FlowCollector
import relations.PostingWithRelations
import results.PostingsResult

class PostingsFlowCollector(
    val downstream: FlowCollector<PostingsResult>
) : FlowCollector<List<PostingWithRelations>> {
    public override suspend fun emit(_value: List<PostingWithRelations>) {
        val converted: List<Posting> = _value.map { value ->
            value.posting.apply {
                entries = value.contacts
                attachments = value.projects
                calendarInvites = value.folders
                trackers = value.extensions
                contacts = value.workflows
            }
        }
        val result = PostingsResult(converted)
        // One result is emitted per upstream list, including an empty list.
        downstream.emit(result)
    }
}
