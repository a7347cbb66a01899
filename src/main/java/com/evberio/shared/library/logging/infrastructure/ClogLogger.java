package com.evberio.shared.library.logging.infrastructure;

public final class ClogLogger {
    public static final ClogLogger INSTANCE = new ClogLogger();

    /**
     * Volatile, so a replaced delegate is seen on all threads. It starts as a no-op.
     */
    public static volatile Logger delegate = new NoOpLogger();

    /** Hands the line to the current [delegate]. */
    public static void log(ClogLevel level, String tag, ClogTelemetry telemetry, String message, Throwable throwable) {
        delegate.log(level, tag, telemetry, message, throwable);
    }

    /** Logs an error from [source], tagged with its class name. */
    public static void e(Object source, Throwable throwable, String message) {
        log(ClogLevel.E, source.getClass().getSimpleName(), ClogTelemetry.Default, message, throwable);
    }
}
