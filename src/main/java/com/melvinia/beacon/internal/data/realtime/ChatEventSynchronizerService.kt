/*
 * Starts realtime chat syncing by giving the count checker a callback that refreshes the pusher
 * connection, then connecting; stop disconnects first, then stops the checker.
 */
package com.melvinia.beacon.internal.data.realtime

import com.melvinia.beacon.internal.data.realtime.pusher.PusherService

class ChatEventSynchronizerService(
    private val messageCountChecker: MessageCountChecker,
    private val pusherService: PusherService
) {

    fun start() {
        messageCountChecker.start {
            pusherService.refreshConnectionIfNeeded()
        }

        pusherService.connect()
    }

    fun stop() {
        pusherService.disconnect()
        messageCountChecker.stop()
    }
}
