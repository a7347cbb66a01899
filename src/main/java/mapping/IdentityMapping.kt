/*
 * Maps the server's identity, with its users, accounts and primary contact, into the app's models,
 * converting each contact through the helper below. A first week day of 2 becomes
 * DayOfWeek.SUNDAY.plus(2), which is Tuesday. Any time format other than 24-hour becomes 12-hour.
 * A missing time zone gives empty strings, offset 0 and no automatic zone.
 */
package mapping

import com.evberio.heyshared.library.models.auth.Account
import com.evberio.heyshared.library.models.auth.Contact
import com.evberio.heyshared.library.models.auth.Identity
import com.evberio.heyshared.library.models.auth.TimeFormat
import com.evberio.heyshared.library.models.auth.TimeZonePrefs
import com.evberio.heyshared.library.models.auth.User
import com.evberio.heyshared.library.models.auth.api.ApiContact
import com.evberio.heyshared.library.models.auth.api.ApiIdentity
import com.evberio.heyshared.library.models.auth.api.ApiTimeFormat
import java.time.DayOfWeek

/**
 * The server's identity as the app keeps it. The first week day counts from Sunday (0); missing
 * preferences keep the model's defaults.
 */
fun ApiIdentity.toIdentity(): Identity = Identity(
    id = id,
    name = name,
    avatarUrl = avatarUrl,
    primaryContact = primaryContact?.toContact(),
    users = users.map { User(it.id, it.contact.toContact(), it.accountId, it.accountPurposeIconUrl, it.autoResponder) },
    accounts = accounts.map { Account(it.id, it.name, it.purpose, it.domain, it.status, it.trial) },
    iconUrl = iconUrl,
    firstWeekDayPrefs = firstWeekDay?.let { DayOfWeek.SUNDAY.plus(it.toLong()) } ?: DayOfWeek.SUNDAY,
    timeFormatPrefs = if (timeFormat == ApiTimeFormat.TwentyFourHour) TimeFormat.Hours24 else TimeFormat.Hours12,
    timeZonePrefs = TimeZonePrefs(timeZone.orEmpty(), timeZoneName.orEmpty(), timeZoneOffset ?: 0, autoTimeZone ?: false),
)

/**
 * Copies the contact's fields in order; it serves both the primary contact and every user's
 * contact.
 */
private fun ApiContact.toContact() =
    Contact(id, name, emailAddress, avatarUrl, initials, avatarBackgroundColor, contactableType, updatedAt)
