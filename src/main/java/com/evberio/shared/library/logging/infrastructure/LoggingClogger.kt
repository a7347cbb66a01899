/*
 * Sends each log call to up to three sinks: the app's log table through PublicLogRepository,
 * logcat if enabled at construction, and Sentry when the telemetry choice and level call for it.
 * The table write runs on a background coroutine, so log returns before the row is stored. The
 * table and logcat get the message with any stack trace appended, while Sentry gets the bare
 * message or the throwable itself.
 */
package com.evberio.shared.library.logging.infrastructure

import android.util.Log
import com.evberio.shared.library.logging.data.PublicLogRepository
import io.sentry.Sentry
import io.sentry.SentryLevel
import java.io.PrintWriter
import java.io.StringWriter
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class LoggingClogger(
    private val repository: PublicLogRepository,
    private val logcatEnabled: Boolean
) : Logger {
    /**
     * SupervisorJob keeps one failed insert from cancelling the scope, so later log calls can
     * still be stored.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    override fun isLogcatEnabled(): Boolean {
        return logcatEnabled
    }

    override fun log(
        level: ClogLevel,
        tag: String?,
        telemetry: ClogTelemetry,
        message: String,
        throwable: Throwable?
    ) {
        // Taken before launching, so the stored time is the call time, not the time the database
        // write runs.
        val timestamp = Instant.now()
        val fullMessage = appendStackTrace(message, throwable)

        // Persist to local DB
        scope.launch {
            repository.insertAndTrim(timestamp, level, tag, fullMessage)
        }

        // Only log into logcat when explicitly enabled
        if (logcatEnabled) {
            Log.println(level.logcatLevel, tag, fullMessage)
        }

        // Only send telemetry if explicitly set, or default and loglevel is at least ERROR
        val requestTelemetry = (telemetry == ClogTelemetry.Send)
                || (telemetry == ClogTelemetry.Default && level >= ClogLevel.E)

        // With Default, only E is sent, so W with Default stays local while W with Send goes out
        // as a WARNING message. An E with a throwable is captured as an exception; a W with Send
        // and a throwable sends only the message.
        if (requestTelemetry) {
            // Send telemetry to Sentry
            if (level >= ClogLevel.E && throwable != null) {
                // Log error with throwable directly to Sentry
                Sentry.captureException(throwable)
            } else {
                // Log message to Sentry
                val tagAndMessage = "$tag: $message"
                // V and D both map to DEBUG, since the Sentry levels used here start at DEBUG.
                val sentryLogLevel = when (level) {
                    ClogLevel.V -> SentryLevel.DEBUG
                    ClogLevel.D -> SentryLevel.DEBUG
                    ClogLevel.I -> SentryLevel.INFO
                    ClogLevel.W -> SentryLevel.WARNING
                    ClogLevel.E -> SentryLevel.ERROR
                }
                Sentry.captureMessage(tagAndMessage, sentryLogLevel)
            }
        }
    }

    /**
     * Writes to logcat even when logcatEnabled is false, and skips the table and Sentry.
     */
    override fun logLocally(level: ClogLevel, tag: String?, message: String, throwable: Throwable?) {
        val fullMessage = appendStackTrace(message, throwable)
        Log.println(level.logcatLevel, tag, fullMessage)
    }

    /**
     * "Sync failed" with an IOException becomes "Sync failed: java.io.IOException: …" followed by
     * its "at" lines. A null throwable returns the message unchanged. 512 is only the starting
     * buffer size, which grows as needed.
     */
    private fun appendStackTrace(message: String, throwable: Throwable?): String =
        throwable?.let {
            val stringWriter = StringWriter(512)
            val writer = PrintWriter(stringWriter, false)
            it.printStackTrace(writer)
            writer.flush()
            val stackTrace = stringWriter.toString()
            message + ": " + stackTrace
        }
            ?: message
}
