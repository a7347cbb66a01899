package com.evberio.hey.library.origin.feature.boxes.sync

import app.model.Box
import com.evberio.hey.library.origin.models.api.ApiContact
import com.evberio.hey.library.origin.models.api.ApiPosting
import com.evberio.hey.library.origin.models.database.Posting
import com.evberio.hey.library.origin.models.database.PostingBubbleUpSchedule
import com.evberio.hey.library.origin.models.database.PostingContact
import com.evberio.hey.library.origin.models.database.PostingExtension
import com.evberio.hey.library.origin.models.database.PostingFolder
import com.evberio.hey.library.origin.models.database.PostingProject
import com.evberio.hey.library.origin.models.database.PostingWorkflow

/**
 * The stored form of a posting that the server lists in [box]. Its contacts go into the posting's
 * contacts list, which the sync saves beside it; absent flags and counts are stored as false and 0.
 */
fun ApiPosting.toPosting(box: Box): Posting = Posting(
    id, accountId, bundled, name, summary, entryKind, kind, appUrl, appBundleUrl, avatarUrl,
    updatedAt, activeAt, createdAt, observedAt, box.id, box.kind, seen, muted, bubbledUp,
    waitingOn ?: false, preapprovedClearance, blockedTrackers ?: false, alternativeSenderName,
    boxGroupId ?: Long.MAX_VALUE, entryCount ?: 0, hasAttachments, hasCalendarInvites,
    creator.toPostingContact(id, box), note,
    bubbleUpSchedule?.let { PostingBubbleUpSchedule(it.bubbleUpAt, it.surpriseMe ?: false) },
).also { posting -> posting.contacts = contacts.map { it.toPostingContact(id, box) } }

private fun ApiContact.toPostingContact(postingId: Long, box: Box) = PostingContact(
    id, postingId, box.id, box.kind, name, emailAddress, avatarUrl, initials,
    avatarBackgroundHexColor, editBundleSettingsUrl, bundleSettingsDescription, updatedAt,
)

/** The projects, folders, extensions and workflows of these postings, as the box's tables hold them. */
class PostingRelations(postings: List<ApiPosting>, box: Box) {
    val projects = postings.flatMap { p -> p.collections.map { PostingProject(it.id, p.id, box.id, box.kind, it.name, it.appUrl) } }
    val folders = postings.flatMap { p -> p.folders.map { PostingFolder(it.id, p.id, box.id, box.kind, it.name, it.appUrl) } }
    val extensions = postings.flatMap { p -> p.extensions.map { PostingExtension(it.id, p.id, box.id, box.kind, it.name, it.appUrl) } }
    val workflows = postings.flatMap { p -> p.workflows.map { PostingWorkflow(it.id, p.id, box.id, box.kind, it.name, it.appUrl) } }
}
