/*
 * Logging sink with a logcat switch, a full log call and a local-only log call.
 */
package com.evberio.shared.library.logging.infrastructure;

public interface Logger {
    boolean isLogcatEnabled();

    void log(ClogLevel clogLevel, String tag, ClogTelemetry clogTelemetry, String message, Throwable throwable);

    void logLocally(ClogLevel clogLevel, String tag, String message, Throwable throwable);
}
