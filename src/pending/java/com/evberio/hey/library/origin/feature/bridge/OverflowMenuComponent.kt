package com.evberio.hey.library.origin.feature.bridge

import com.evberio.hey.library.resources.R
import com.evberio.shared.library.logging.infrastructure.Clog
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import dev.fenlario.strada.BridgeDelegate
import dev.fenlario.strada.Message
import logging.logTag

class OverflowMenuComponent(
  name: String,
  delegate: BridgeDelegate
) : BaseComponent(name, delegate) {
  /**
   * On CONNECT, shows the overflow item and routes toolbar menu clicks to this component. Without
   * a toolbar nothing happens.
   */
  override fun onReceive(message: Message) {
    when (Event.values().firstOrNull { it.value == message.event }) {
      Event.CONNECT -> {
        toolbar?.let { toolbar ->
          toolbar.menu.findItem(R.id.overflow)?.apply {
            isVisible = true
          }

          // Replaces any click listener already set on the toolbar.
          toolbar.setOnMenuItemClickListener(
            OverflowMenuItemClickListener(this)
          )
        }
      }

      // Unknown event values are logged at error level and otherwise ignored.
      null -> {
        val logger = Clog.logger
        if (logger.isEnabled()) {
          logger.log(ClogLevel.E, logTag(this), "Unknown event for message: $message", null)
        }
      }
    }
  }
}
