/*
 * Clears the session repository and enqueues a one-off sync for a box, logging every failure
 * except cancellation and passing it to handleError.
 */
package com.evberio.hey.library.origin.feature.boxes

import clog.clogMessage
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import com.evberio.shared.library.logging.infrastructure.ClogTelemetry
import java.io.IOException
import java.util.concurrent.CancellationException
import model.Box

private suspend fun BoxViewModel.clearAndForceSyncBody(box: Box) {
    try {
        // If clear throws, no sync is enqueued; both steps share the error handling below.
        sessionRepository.clear()
        syncFactory.enqueueOneOffSync(box = box)
    } catch (e: IOException) {
        val message = clogMessage("Error during clear and force sync", e)
        ClogLogger.log(ClogLevel.E, "Sync", ClogTelemetry.Withhold, message.message, message.throwable)
        handleError(e)
    } catch (e: CancellationException) {
        throw e
    } catch (t: Throwable) {
        val message = clogMessage("Error during clear and force sync", t)
        ClogLogger.log(ClogLevel.E, "Sync", ClogTelemetry.Default, message.message, message.throwable)
        handleError(t)
    }
}
