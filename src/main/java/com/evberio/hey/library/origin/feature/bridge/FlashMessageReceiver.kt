/*
 * Bridge component that reacts to flash message events. A Show event carrying FlashMessage data
 * shows that message's title as a snackbar on the hosting BaseActivity. An event string that
 * matches no Event value is logged locally as an error.
 */
package com.evberio.hey.library.origin.feature.bridge

import app.navigation.maps.BridgeNavDestination
import com.evberio.hey.library.origin.base.BaseActivity
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import dev.fenlario.strada.BridgeDelegate
import dev.fenlario.strada.Message

internal class FlashMessageReceiver(
    name: String,
    delegate: BridgeDelegate<BridgeNavDestination>
) : BaseComponent(name, delegate) {
    override fun onReceive(message: Message) {
        // Matches the event string against each Event value; an unmatched string becomes null and
        // is handled by the logging branch.
        when (FlashMessageComponent.Event.values().firstOrNull { it.value == message.event }) {
            FlashMessageComponent.Event.Show -> {
                // Nothing is shown when the data comes back null or the fragment's activity is not
                // a BaseActivity.
                message.data<FlashMessage>()?.let {
                    (getFragment().activity as? BaseActivity)?.showSnackbar(it.title)
                }
            }
            null -> {
                ClogLogger.logger.logLocally(ClogLevel.E, javaClass.simpleName, "Unknown event for message: $message", null)
            }
        }
    }
}
