/*
 * Models a signed-in identity with its users and accounts, read and written as JSON through Moshi
 * and kotlinx.serialization. The helpers all build on getSelectableAccounts: getAccountIds and
 * hasMultipleAccounts use its result, and displayNameFor combines hasMultipleAccounts with
 * findUser to pick an icon URL.
 */
package com.evberio.heyshared.library.models.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.DayOfWeek
import kotlinx.serialization.Serializable

@Serializable
@JsonClass(generateAdapter = true)
data class Identity(
    @Json(name = "id") val id: Long,
    @Json(name = "name") val name: String,
    @Json(name = "avatar_url") val avatarUrl: String,
    @Json(name = "primary_contact") val primaryContact: Contact?,
    @Json(name = "all_users") val users: List<User> = emptyList(),
    @Json(name = "accounts") val accounts: List<Account>,
    @Json(name = "icon_url") val iconUrl: String?,
    @Json(name = "first_week_day_prefs") val firstWeekDayPrefs: DayOfWeek = DayOfWeek.SUNDAY,
    @Json(name = "time_format_prefs") val timeFormatPrefs: TimeFormat = TimeFormat.Hours12,
    @Json(name = "time_zone_prefs") val timeZonePrefs: TimeZonePrefs = TimeZonePrefs(),
) {
    /**
     * With two or more selectable accounts, returns the matching user's accountPurposeIconUrl, or
     * iconUrl when no user matches or that value is null; with fewer accounts, returns null.
     */
    fun displayNameFor(accountId: Long?): String? =
        if (hasMultipleAccounts()) findUser(accountId)?.accountPurposeIconUrl ?: this.iconUrl else null

    fun getEnabledUsers() = users.filter { it.autoResponder } as ArrayList<User>

    fun getAccountIds() = getSelectableAccounts().map { it.id } as ArrayList<Long>

    /**
     * For example, an active account plus a closed account in domain "personal" leaves one entry,
     * so hasMultipleAccounts is false.
     */
    fun getSelectableAccounts() = accounts.filter { it.status == "active" || it.domain in setOf("work", "domains") } as ArrayList<Account>

    fun hasMultipleAccounts() = getSelectableAccounts().size > 1

    // A null id never matches a user
    fun findUser(accountId: Long?): User? = users.firstOrNull { it.accountId == accountId }
}
