/*
 * Bridge component that answers the page's connect message by running handleConnectEvent inside
 * launchAndRepeatOnLifecycle with the STARTED state. Every other event string maps to no case and
 * is only logged. Its Event enum turns message event strings into cases.
 */
package com.evberio.hey.library.origin.feature.bridge

import androidx.lifecycle.Lifecycle
import app.navigation.maps.BridgeNavDestination
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import connectivity.NetworkMonitor
import dev.fenlario.strada.BridgeDelegate
import dev.fenlario.strada.Message
import org.koin.core.component.inject

internal class OfflineComponent(
    name: String,
    delegate: BridgeDelegate<BridgeNavDestination>
) : BaseComponent(name, delegate) {

    /**
     * Koin resolves it on first access, not when the component is constructed.
     */
    val networkMonitor: NetworkMonitor by inject()

    override fun onReceive(message: Message) {
        when (Event.fromMessage(message)) {
            Event.Connect -> {
                // handleConnectEvent runs inside the block passed with STARTED rather than being
                // called directly from onReceive.
                launchAndRepeatOnLifecycle(Lifecycle.State.STARTED) {
                    handleConnectEvent()
                }
            }
            null -> {
                // Logged locally only; the message gets no reply.
                ClogLogger.logger.logLocally(ClogLevel.E, javaClass.simpleName, "Unknown event for message: $message", null)
            }
        }
    }

    enum class Event(val value: String) {
        Connect("connect");

        companion object {
            /**
             * Exact, case-sensitive match on the event string; any other value, including an empty
             * one, returns null.
             */
            fun fromMessage(message: Message) = values().firstOrNull { message.event == it.value }
        }
    }
}
