package com.evberio.hey.library.origin.feature.bridge

import com.evberio.hey.library.origin.base.BaseActivity
import com.evberio.shared.library.logging.infrastructure.Clog
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import dev.fenlario.strada.BridgeDelegate
import dev.fenlario.strada.Message
import tags.logTag

class FlashMessageReceiver(
    name: String,
    delegate: BridgeDelegate<HeyLocation>
) : BaseComponent<HeyLocation>(name, delegate) {
    override fun onReceive(message: Message) {
        // Events are matched by their string value. Any unmatched event maps to null and is logged
        // rather than thrown.
        when (FlashMessageComponent.Event.values().firstOrNull { it.value == message.event }) {
            FlashMessageComponent.Event.Show -> {
                // No snackbar appears if the data does not decode or the host activity is not a
                // BaseActivity.
                message.data<FlashMessage>()?.let {
                    (fragment.activity as? BaseActivity)?.showSnackbar(it.title)
                }
            }
            null -> {
                val logger = Clog.logger
                // The log line is built only when logging is enabled.
                if (logger.isEnabled()) {
                    logger.log(ClogLevel.E, logTag(this), "Unknown event for message: $message", null)
                }
            }
        }
    }
}
