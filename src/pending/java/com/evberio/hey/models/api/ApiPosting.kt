/*
 * Holds one posting as it arrives in JSON, decoded and encoded through the adapter that Moshi
 * generates from the annotation on the class. Each property is bound to a snake_case key by its
 * @Json name, and the Kotlin names differ from the keys in places, such as waitingOn for
 * bubble_up_waiting_on. Nested contacts, collections, folders, extensions, workflows, the note and
 * the schedule are handled by the adapters Moshi finds for their own types. Timestamps stay raw
 * strings here and are not parsed.
 */
package com.evberio.hey.models.api

import com.evberio.hey.models.Note
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * When decoding, a key may be absent if its property is nullable or has a default, and it then
 * gets null or that default, such as an empty list for contacts. A missing key for a non-null
 * property with no default, such as id, kind or creator, makes the adapter throw.
 */
@JsonClass(generateAdapter = true)
data class ApiPosting(
    @Json(name = "id")
    val id: Long,
    @Json(name = "account_id")
    val accountId: Long,
    @Json(name = "name")
    val name: String,
    @Json(name = "summary")
    val summary: String?,
    @Json(name = "entry_kind")
    val entryKind: String?,
    @Json(name = "kind")
    val kind: String,
    @Json(name = "app_url")
    val appUrl: String,
    @Json(name = "app_bundle_url")
    val appBundleUrl: String?,
    @Json(name = "avatar_url")
    val avatarUrl: String?,
    @Json(name = "updated_at")
    val updatedAt: String,
    @Json(name = "active_at")
    val activeAt: String,
    @Json(name = "created_at")
    val createdAt: String,
    @Json(name = "observed_at")
    val observedAt: String,
    @Json(name = "seen")
    val seen: Boolean,
    @Json(name = "muted")
    val muted: Boolean,
    @Json(name = "bubbled_up")
    val bubbledUp: Boolean,
    @Json(name = "bubble_up_waiting_on")
    val waitingOn: Boolean? = null,
    @Json(name = "creator")
    val creator: ApiContact,
    @Json(name = "contacts")
    val contacts: List<ApiContact> = emptyList(),
    @Json(name = "collections")
    val collections: List<ApiCollection> = emptyList(),
    @Json(name = "folders")
    val folders: List<ApiFolder> = emptyList(),
    @Json(name = "extenzions")
    val extensions: List<ApiExtension> = emptyList(),
    @Json(name = "workflows")
    val workflows: List<ApiWorkflow> = emptyList(),
    @Json(name = "note")
    val note: Note? = null,
    @Json(name = "preapproved_clearance")
    val preapprovedClearance: Boolean,
    @Json(name = "blocked_trackers")
    val blockedTrackers: Boolean?,
    @Json(name = "alternative_sender_name")
    val alternativeSenderName: String? = null,
    @Json(name = "bubble_up_schedule")
    val bubbleUpSchedule: ApiBubbleUpSchedule? = null,
    @Json(name = "box_group_id")
    val boxGroupId: Long? = null,
    @Json(name = "visible_entry_count")
    val entryCount: Int? = null,
    @Json(name = "includes_attachments")
    val hasAttachments: Boolean? = null,
)
