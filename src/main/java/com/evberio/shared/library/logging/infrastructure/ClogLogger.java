package com.evberio.shared.library.logging.infrastructure;

public final class ClogLogger {
    public static final ClogLogger INSTANCE = new ClogLogger();

    /**
     * Volatile, so a replaced logger is seen on all threads. It starts as a no-op.
     */
    public static volatile Logger logger = new NoOpLogger();

    public static void log(ClogLevel level, String tag, ClogTelemetry telemetry, String message, Throwable throwable) {
        logger.log(level, tag, telemetry, message, throwable);
    }

    public static void v(String tag, String message) {
        log(ClogLevel.V, tag, ClogTelemetry.Default, message, null);
    }

    public static void d(String tag, String message) {
        log(ClogLevel.D, tag, ClogTelemetry.Default, message, null);
    }

    /** Logs an error from [source], tagged with its class name. */
    public static void e(Object source, Throwable throwable, String message) {
        log(ClogLevel.E, source.getClass().getSimpleName(), ClogTelemetry.Default, message, throwable);
    }
}
