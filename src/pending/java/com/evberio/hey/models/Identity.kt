/*
 * Models an identity's users and accounts, and derives from them which accounts are usable and
 * which avatar to show.
 */
package com.evberio.hey.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Identity(
    @Json(name = "id") val id: Long,
    @Json(name = "name") val name: String,
    @Json(name = "avatar_url") val avatarUrl: String,
    @Json(name = "all_users") val users: List<User> = listOf(),
    @Json(name = "accounts") val accounts: List<Account>,
    @Json(name = "icon_url") val iconUrl: String?
) {
    /**
     * Returns null unless more than one account is usable; otherwise it returns the matched user's
     * purpose icon, or else iconUrl, which may also be null.
     */
    fun resolveAvatarUrl(accountId: Long?): String? {
        return if (hasMultipleAccounts()) {
            val user = findUser(accountId)
            val accountPurposeIconUrl = user?.accountPurposeIconUrl
            accountPurposeIconUrl ?: iconUrl
        } else {
            null
        }
    }

    fun getActiveUsers() = users.filter { it.autoResponder }

    fun getAccountIds() = getUsableAccounts().map { it.id }

    /**
     * Active accounts count as usable, and so do work or domains accounts whatever their status.
     */
    fun getUsableAccounts() = accounts.filter {
        it.status == "active" || it.domain == "work" || it.domain == "domains"
    }

    fun hasMultipleAccounts() = getUsableAccounts().size > 1

    /**
     * A null accountId matches no user.
     */
    fun findUser(accountId: Long?) = users.firstOrNull { u -> accountId?.let { u.accountId == it } ?: false }
}
