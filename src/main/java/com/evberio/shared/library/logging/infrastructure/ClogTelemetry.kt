/*
 * Per-call choice of whether a log message goes to Sentry or follows the level-based default.
 */
package com.evberio.shared.library.logging.infrastructure

enum class ClogTelemetry {
    Default,
    Send,
    Withhold
}
