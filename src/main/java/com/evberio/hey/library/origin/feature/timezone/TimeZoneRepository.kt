/*
 * Fetches the signed-in identity from the API and sends the device's current time zone to it,
 * mapping each API response into an app model. The update reads the zone from the injected
 * provider and checks daylight saving at the current instant. It then sends the zone id along with
 * its long English (US) display name.
 */
package com.evberio.hey.library.origin.feature.timezone

import com.evberio.hey.library.origin.base.BaseRepository
import com.evberio.heyshared.library.models.auth.Identity
import datetime.DateTimeProvider
import com.evberio.heyshared.library.models.settings.api.ApiTimeZoneUpdate
import mapping.toIdentity
import app.models.TimeZoneUpdate
import java.time.Instant
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class TimeZoneRepository(
    val dateTimeProvider: DateTimeProvider,
) : BaseRepository() {

    suspend fun fetchIdentity(): Identity {
        val identity = api().getIdentity()
        return identity.toIdentity()
    }

    suspend fun updateToCurrentTimeZone(): TimeZoneUpdate {
        val timeZone = dateTimeProvider.getCurrentTimeZone()
        // This is checked at the current instant so that the display name sent matches the rule in
        // force right now.
        val isDaylightSavingTime = timeZone.inDaylightTime(
            Date(Instant.now().toEpochMilli())
        )
        val update: ApiTimeZoneUpdate = api().updateTimeZone(
            timeZoneId = timeZone.id,
            timeZoneName = timeZone.getDisplayName(
                isDaylightSavingTime,
                TimeZone.LONG,
                Locale.US,
            ),
            true
        )
        return update.toTimeZoneUpdate()
    }

    /**
     * The arguments are positional, so their order must stay in step with TimeZoneUpdate's
     * constructor parameters.
     */
    private fun ApiTimeZoneUpdate.toTimeZoneUpdate(): TimeZoneUpdate =
        TimeZoneUpdate(timeZone, timeZoneName, timeZoneOffset, notifyTimeZoneUpdated)
}
