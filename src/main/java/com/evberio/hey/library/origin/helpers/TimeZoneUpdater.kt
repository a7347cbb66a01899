/*
 * Decides whether the device time zone has drifted from the one stored on the identity and, if
 * automatic time zones are on, asks the repository to switch to it. Every outcome is a Timezone:
 * TimeZoneError when fetching or updating fails, TimeZoneUpdated carrying the new name and notify
 * flag on success, and DefaultTimezone.instance when nothing needed changing.
 */
package com.evberio.hey.library.origin.helpers

import com.evberio.hey.library.origin.feature.timezone.DefaultTimezone
import com.evberio.hey.library.origin.feature.timezone.TimeZoneError
import com.evberio.hey.library.origin.feature.timezone.TimeZoneRepository
import com.evberio.hey.library.origin.feature.timezone.Timezone
import com.evberio.hey.library.origin.feature.timezone.TimeZoneUpdated
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import com.evberio.shared.library.logging.infrastructure.ClogTelemetry
import com.evberio.shared.library.logging.infrastructure.NoOpLogger
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.ThrowableMessage
import java.util.TimeZone

class TimeZoneUpdater(private val service: TimeZoneRepository) {
    /**
     * Pushes the device time zone to the backend when automatic updates are enabled
     * and the device offset differs from the offset stored on the identity.
     */
    suspend fun checkForTimeZoneChange(): Timezone {
        val identity = try {
            service.fetchIdentity()
        } catch (e: Exception) {
            // A failed fetch ends the check early, so no comparison or update is attempted.
            return TimeZoneError(exception = e)
        }

        val identityTimeZoneOffset = identity.timeZonePrefs.offset

        val now = service.dateTimeProvider.now()

        // offset in minutes
        val systemTimeZoneOffset = TimeZone.getDefault().getOffset(now.toEpochMilli()) / 60000

        val isTimeChanged = systemTimeZoneOffset != identityTimeZoneOffset

        if (identity.timeZonePrefs.autoTimeZone && isTimeChanged) {
            return try {
                val timeZoneUpdate = service.updateToCurrentTimeZone()

                TimeZoneUpdated(
                    newTimeZoneName = timeZoneUpdate.timeZoneName,
                    notifyTimeZoneUpdated = timeZoneUpdate.notifyTimeZoneUpdated
                )
            } catch (e: Exception) {
                val logger = ClogLogger.logger
                // Building the message is skipped when the logger is a NoOpLogger.
                if (logger !is NoOpLogger) {
                    val tag = javaClass.simpleName
                    val entry = ThrowableMessage("Failed to update the time zone on backend", e)
                    logger.log(ClogLevel.E, tag, ClogTelemetry.Default, entry.text, entry.throwable)
                }
                TimeZoneError(exception = e)
            }
        }

        // Reached when automatic time zone is off or the two offsets already match.
        return DefaultTimezone.instance
    }
}
