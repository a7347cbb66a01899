/*
 * A data class that Moshi reads and writes through UserJsonAdapter, also marked for kotlinx
 * serialization, in which only autoResponder has a default (false).
 */
package com.evberio.heyshared.library.models.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.Serializable

@Serializable
@JsonClass(generateAdapter = true)
data class User(
    @Json(name = "id")
    val id: Long,
    @Json(name = "contact")
    val contact: Contact,
    @Json(name = "account_id")
    val accountId: Long,
    @Json(name = "account_purpose_icon_url")
    val accountPurposeIconUrl: String?,
    @Json(name = "auto_responder")
    val autoResponder: Boolean = false
)
