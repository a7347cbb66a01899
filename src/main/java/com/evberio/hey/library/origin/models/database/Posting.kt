/*
 * Holds one posting record as Moshi reads it, with its creator, optional note and bubble-up
 * schedule as nested objects. Related lists are attached afterwards through mutable properties.
 */
package com.evberio.hey.library.origin.models.database

import com.evberio.hey.library.origin.models.Note
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Posting(
    val id: Long,
    val accountId: Long,
    val bundled: Boolean,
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
    val boxId: Long,
    val boxType: String,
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
    val hasCalendarInvites: Boolean,
    val creator: PostingContact,
    val note: Note? = null,
    val bubbleUpSchedule: PostingBubbleUpSchedule? = null,
) {
    /**
     * These lists are declared in the class body, so equals, hashCode, toString and copy ignore
     * them, and they stay empty until assigned.
     */
    var entries: List<Any> = listOf()
    var attachments: List<Any> = listOf()
    var calendarInvites: List<Any> = listOf()
    var trackers: List<Any> = listOf()
    var contacts: List<Any> = listOf()

    /**
     * This is an exact, case-sensitive match, so a kind of "Bundle" returns false.
     */
    fun isBundle(): Boolean {
        return kind == "bundle"
    }
}
