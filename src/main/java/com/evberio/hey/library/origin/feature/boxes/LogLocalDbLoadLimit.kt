/*
 * Logs the local database load limit once at debug level under the Sync tag with default
 * telemetry.
 */
package com.evberio.hey.library.origin.feature.boxes

import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import com.evberio.shared.library.logging.infrastructure.ClogTelemetry

private fun logLocalDbLoadLimit(limit: Long) {
  ClogLogger.log(ClogLevel.D, "Sync", ClogTelemetry.Default, "Local DB load limit: $limit", null)
}
