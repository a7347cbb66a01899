package com.evberio.hey.library.origin.feature.bridge

import androidx.lifecycle.Lifecycle
import com.evberio.shared.library.logging.infrastructure.Clog
import dev.fenlario.strada.BridgeDelegate
import dev.fenlario.strada.Message

internal class OfflineComponent(
    name: String,
    delegate: BridgeDelegate
) : BaseComponent(name, delegate) {

    private val lazyHelper by AppInjector.inject<OfflineComponentHelper>()

    override fun onReceive(message: Message) {
        when (Event.fromMessage(message)) {
            Event.Connect -> {
                // Connect handling is tied to the STARTED lifecycle state rather than run once on
                // receipt. Each connect message makes its own call.
                launchAndRepeatOnLifecycle(Lifecycle.State.STARTED) {
                    lazyHelper.handleConnectEvent()
                }
            }
            null -> {
                Clog.e { "Unknown event for message: $message" }
            }
        }
    }

    private enum class Event(val value: String) {
        Connect("connect");

        companion object {
            inline fun fromMessage(message: Message) = values().firstOrNull { message.event == it.value }
        }
    }
}
