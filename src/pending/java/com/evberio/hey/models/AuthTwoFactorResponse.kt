/*
 * Parsed two-factor error reply with the sgid, default and recovery schemes, the scheme list and a
 * uri. Every field but schemes is a non-null String without a default, so Moshi rejects a reply
 * that omits any of them.
 */
package com.evberio.hey.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthTwoFactorResponse(@Json(name = "error") val error: String,
                                 @Json(name = "error_description") val errorDescription: String,
                                 @Json(name = "sgid") val sgid: String,
                                 @Json(name = "default_scheme") val defaultScheme: String,
                                 @Json(name = "default_scheme_human_name") val defaultSchemeHumanName: String,
                                 @Json(name = "recovery_scheme") val recoveryScheme: String,
                                 @Json(name = "schemes") val schemes: List<String> = emptyList(),
                                 @Json(name = "uri") val uri: String)
