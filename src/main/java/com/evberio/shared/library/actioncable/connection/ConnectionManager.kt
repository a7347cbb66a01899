/*
 * Polls the connection's freshness every five seconds and calls a callback when it has gone stale.
 * Freshness is measured from lastPingAt. If no ping has been recorded, it is measured from the
 * moment observing began. Each stale poll increments staleCount and fires the callback, and this
 * repeats on every poll until lastPingAt is moved forward.
 */
package com.evberio.shared.library.actioncable.connection

import com.evberio.heyshared.library.logging.LimitDeque

import java.time.Duration
import java.time.Instant

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class ConnectionManager {
    private val pingHistory = LimitDeque<Instant>(4)
    private var lastReceivedAt = Instant.MIN
    /**
     * Instant.MIN marks that no ping has been seen yet.
     */
    var lastPingAt: Instant = Instant.MIN
    var staleCount = 0
        private set

    suspend fun startObserving(onConnectionStale: () -> Unit) {
        coroutineScope {
            lastReceivedAt = Instant.now()

            while (isActive) {
                val since = if (lastPingAt != Instant.MIN) lastPingAt else lastReceivedAt
                // For example, a last ping 7 s ago gives 7000 > 6000, so the connection is stale;
                // a ping exactly 6 s ago is not.
                val isStale = Duration.between(since, Instant.now()).toMillis() > STALE_TIMEOUT.toMillis()

                if (isStale) {
                    staleCount++
                    onConnectionStale()
                }

                delay(POLL_INTERVAL.toMillis())
            }
        }
    }

    /**
     * If no updates come around within STALE_TIMEOUT, the connection is considered to be stale.
     */
    private companion object {
        val STALE_TIMEOUT: Duration = Duration.ofSeconds(6)
        /**
         * Because the poll is shorter than the timeout, a stale connection is reported 6 to 11
         * seconds after its last ping.
         */
        val POLL_INTERVAL: Duration = Duration.ofSeconds(5)
    }
}
