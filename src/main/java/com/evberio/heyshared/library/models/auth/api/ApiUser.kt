/*
 * Holds one user as exchanged in JSON: required id, contact and account id, a nullable icon URL,
 * and an auto-responder flag that is false when omitted.
 */
package com.evberio.heyshared.library.models.auth.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.Serializable

@JsonClass(generateAdapter = true)
@Serializable
data class ApiUser(
    @Json(name = "id")
    val id: Long,
    @Json(name = "contact")
    val contact: ApiContact,
    @Json(name = "account_id")
    val accountId: Long,
    @Json(name = "account_purpose_icon_url")
    val accountPurposeIconUrl: String?,
    @Json(name = "auto_responder")
    val autoResponder: Boolean = false,
)
