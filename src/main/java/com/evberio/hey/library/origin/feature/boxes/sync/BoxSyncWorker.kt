/*
 * Runs one box sync as a WorkManager job. It resolves a Koin scope from the scope id in the input
 * data, gets a BoxSyncRunner from that scope, and calls syncAllBoxes with an optional box and a
 * full-sync flag. Every exception is turned into a Result: IOException is reported as NetworkError
 * and other exceptions as GenericError, under the BOX_SYNC_FAILURE_REASON output key that
 * StatusStateMapCollector reads back.
 */
package com.evberio.hey.library.origin.feature.boxes.sync

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import com.evberio.shared.library.logging.infrastructure.ClogTelemetry
import com.evberio.shared.library.logging.infrastructure.ThrowableMessage
import app.identity.IdentityRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.scope.Scope
import java.io.IOException
import java.util.concurrent.CancellationException

class BoxSyncWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params), KoinComponent {

    /**
     * Resolved from Koin on first use and then reused; SYNCHRONIZED makes concurrent first
     * accesses share one instance.
     */
    private val boxSyncScopes = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<IdentityRepository>() }

    override suspend fun doWork(): Result {
        return try {
            // This runs inside the try, so a missing or unknown scope id ends as a GenericError
            // failure rather than crashing the worker.
            val boxSyncRepository: BoxSyncRunner = getBoxSyncScope().get()
            
            // The Long.MIN_VALUE default is never read, because getLong runs only when the key
            // holds a Long; otherwise null is passed to syncAllBoxes.
            val box = if (inputData.hasKeyWithValueOfType("BoxSyncWorkerBoxIdKey", Long::class.javaObjectType)) {
                boxSyncRepository.findBoxById(inputData.getLong("BoxSyncWorkerBoxIdKey", Long.MIN_VALUE))
            } else {
                null
            }

            // Absent or non-Boolean values read as false.
            val forceFullSync = (inputData.keyValueMap["BoxSyncWorkerForceFullSyncIdKey"] as? Boolean) ?: false

            boxSyncRepository.syncAllBoxes(box, forceFullSync)
            Result.success()
        } catch (e: Exception) {
            // Cancellation counts as success, so no failure reason is written.
            when (e) {
                is CancellationException -> Result.success()
                is IOException -> {
                    // Network errors are logged with telemetry withheld and tagged NetworkError.
                    val logMessage = ThrowableMessage("Failed to sync", e)
                    ClogLogger.log(
                        ClogLevel.E,
                        "Sync",
                        ClogTelemetry.Withhold,
                        logMessage.text,
                        logMessage.throwable
                    )
                    Result.failure(
                        Data.Builder()
                            .putString(
                                "com.evberio.hey.BOX_SYNC_FAILURE_REASON",
                                SyncFailureReason.NetworkError.code
                            )
                            .build()
                    )
                }

                else -> {
                    val logMessage = ThrowableMessage("Failed to sync", e)
                    ClogLogger.log(
                        ClogLevel.E,
                        "Sync",
                        ClogTelemetry.Default,
                        logMessage.text,
                        logMessage.throwable
                    )
                    Result.failure(
                        Data.Builder()
                            .putString(
                                "com.evberio.hey.BOX_SYNC_FAILURE_REASON",
                                SyncFailureReason.GenericError.code
                            )
                            .build()
                    )
                }
            }
        }
    }

    /**
     * Throws IllegalStateException when the scope id is missing or is not among the ids of the
     * scopes built from identityScopeIds. A matching id is parsed with toInt, so it must be
     * numeric text.
     */
    fun getBoxSyncScope(): Scope {
        if (!inputData.hasKeyWithValueOfType("BoxSyncWorkerScopeIdKey", String::class.java)) {
            throw IllegalStateException("ScopeID not provided to BoxSyncWorker.")
        }

        val inputScopeId = inputData.getString("BoxSyncWorkerScopeIdKey")

        val currentScopes = boxSyncScopes.value.identityScopeIds

        val activeScopes = currentScopes.map { boxSyncScopes.value.getScope(it) }

        val activeScopeIds = activeScopes.map { it.id }

        if (inputScopeId != null && activeScopeIds.contains(inputScopeId)) {
            return boxSyncScopes.value.getScope(inputScopeId.toInt())
        }

        throw IllegalStateException("Scope with ScopeID $inputScopeId doesn't exist.")
    }
}
