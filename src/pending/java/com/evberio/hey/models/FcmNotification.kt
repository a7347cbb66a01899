/*
 * Describes one notification payload that Moshi decodes from snake_case JSON keys into typed
 * fields, storing url and avatar_url under original-prefixed names.
 */
package com.evberio.hey.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter rejects a payload that lacks any field except avatar_url, which is the
 * only nullable one here.
 */
@JsonClass(generateAdapter = true)
data class FcmNotification(
    @Json(name = "identity_id") val identityId: Long,
    @Json(name = "account_id") val accountId: Long,
    @Json(name = "user_id") val userId: Long,
    @Json(name = "posting_id") val postingId: Long,
    @Json(name = "topic_id") val topicId: Long,
    @Json(name = "title") val title: String,
    @Json(name = "body") val body: String,
    @Json(name = "url") val originalUrl: String,
    @Json(name = "avatar_url") val originalAvatarUrl: String?,
    @Json(name = "creator_name") val creatorName: String,
    @Json(name = "expanded_body") val expandedBody: String
)
