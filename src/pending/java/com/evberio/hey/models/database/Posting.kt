/*
 * Models a posting and its creator as Moshi-serializable data, with contacts, extensions, folders,
 * tags and links set afterwards through mutable body properties.
 */
package com.evberio.hey.models.database

import com.evberio.hey.models.Note
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Posting(
    val id: Long,
    val accountId: Long,
    val name: String,
    val summary: String?,
    val entryKind: String?,
    val kind: String,
    val appUrl: String,
    val appBundleUrl: String?,
    val avatarUrl: String?,
    val updatedAt: String,
    val activeAt: String,
    val createdAt: String,
    val observedAt: String,
    val scopeId: Long,
    val scopeType: String,
    val seen: Boolean,
    val muted: Boolean,
    val bubbledUp: Boolean,
    val waitingOn: Boolean,
    val preapprovedClearance: Boolean,
    val blockedTrackers: Boolean,
    val alternativeSenderName: String?,
    val boxGroupId: Long = Long.MAX_VALUE,
    val entryCount: Int,
    val hasAttachments: Boolean,
    val creator: PostingContact,
    val note: Note? = null,
    val bubbleUpSchedule: PostingBubbleUpSchedule? = null
) {
    /**
     * Body properties are left out of the data class's equals, hashCode, toString and copy, so two
     * postings differing only in these lists compare equal.
     */
    var contacts: List<PostingContact> = emptyList()

    var extensions: List<PostingExtension> = emptyList()

    var folders: List<PostingFolder> = emptyList()

    var tags: List<PostingTag> = emptyList()

    var links: List<PostingLink> = emptyList()

    /**
     * The comparison is exact and case-sensitive, so a kind of "Bundle" yields false.
     */
    val isBundle: Boolean get() = (kind == "bundle")
}
