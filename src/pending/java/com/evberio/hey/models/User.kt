/*
 * Decodes a user record from JSON using a Moshi-generated adapter.
 */
package com.evberio.hey.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * id and accountId are required, and a missing auto_responder key falls back to false.
 */
@JsonClass(generateAdapter = true)
data class User(
        @Json(name = "id") val id: Long,
        @Json(name = "contact") val contact: Contact,
        @Json(name = "account_id") val accountId: Long,
        @Json(name = "account_purpose_icon_url") val accountPurposeIconUrl: String?,
        @Json(name = "auto_responder") val autoResponder: Boolean = false
)
