/*
 * Starts consumer connection work in coroutines on GlobalScope, so they live until their Job is
 * cancelled or finishes. connectConsumer builds a restart callback and hands it to the consumer's
 * connection monitor to observe with. Each call of that callback disconnects and then reconnects
 * the consumer. establishConnection simply launches one connect call. With debug logging on, each
 * job logs when it ends.
 */
package com.evberio.shared.library.actioncable

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object ActionCable {

    @OptIn(DelicateCoroutinesApi::class) // GlobalScope usage
    internal fun connectConsumer(
        consumer: Consumer,
        enableDebugLogging: Boolean
    ): Job {
        // The connection loop restarts connections inside this scope
        val scope: CoroutineScope = GlobalScope
        return scope.launch {
            try {
                // Restart jobs launch in this coroutine's scope, so cancelling the Job returned by
                // connectConsumer also cancels any restart in progress.
                val connectionLoop = this.ConnectionLoop(consumer, enableDebugLogging)
                consumer.connectionMonitor.startObserving(connectionLoop)
            } finally {
                if (enableDebugLogging) Log.d("ActionCable", "Connection Manager stopped")
            }
        }
    }

    @OptIn(DelicateCoroutinesApi::class) // GlobalScope usage
    internal fun establishConnection(consumer: Consumer, enableDebugLogging: Boolean): Job =
        GlobalScope.launch {
            try {
                consumer.connect()
            } finally {
                if (enableDebugLogging) Log.d("ActionCable", "Consumer disconnected")
            }
        }

    /**
     * The returned closure keeps the last restart job, so each call cancels a restart still
     * running before launching a new one.
     */
    private fun CoroutineScope.ConnectionLoop(
        consumer: Consumer,
        enableDebugLogging: Boolean
    ): () -> Unit {
        var job: Job? = null
        return {
            if (enableDebugLogging) Log.d("ActionCable", "Connection became stale, restarting connection")
            job?.cancel()
            job = launch {
                if (enableDebugLogging) Log.d("ActionCable", "Awaiting disconnect")
                consumer.disconnect()
                if (enableDebugLogging) Log.d("ActionCable", "Reopening connection")
                consumer.connect()
            }
        }
    }
}
