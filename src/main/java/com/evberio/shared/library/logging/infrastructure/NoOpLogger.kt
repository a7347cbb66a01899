/*
 * Satisfies Logger where no output is wanted: isLogcatEnabled reports false, and both log methods
 * return without touching logcat, storage or Sentry.
 */
package com.evberio.shared.library.logging.infrastructure

// Logger that discards all messages
class NoOpLogger : Logger {
    override fun isLogcatEnabled(): Boolean {
        return false
    }
    override fun log(
        level: ClogLevel,
        tag: String?,
        telemetry: ClogTelemetry,
        message: String,
        throwable: Throwable?
    ) {
    }
    override fun logLocally(level: ClogLevel, tag: String?, message: String, throwable: Throwable?) {
    }
}
