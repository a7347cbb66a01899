/*
 * Bridge component that reacts to the page's connect event. It shows the toolbar's overflow menu
 * item and sends toolbar menu clicks to an OverflowMenuItemClickListener built with this
 * component, and it logs any other event locally as an error.
 */
package com.evberio.hey.library.origin.feature.bridge

import com.evberio.hey.library.resources.R
import app.navigation.maps.BridgeNavDestination
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import dev.fenlario.strada.BridgeDelegate
import dev.fenlario.strada.Message

internal class OverflowMenuComponent(
  name: String,
  delegate: BridgeDelegate<BridgeNavDestination>
) : BaseComponent(name, delegate) {
  enum class Event(val value: String) {
    CONNECT("connect")
  }

  override fun onReceive(message: Message) {
    when (Event.values().firstOrNull { it.value == message.event }) {
      Event.CONNECT -> {
        // If getToolbar() returns null, a connect message changes nothing.
        getToolbar()?.let { toolbar ->
          toolbar.menu.findItem(R.id.overflow)?.apply {
            isVisible = true
          }

          // A toolbar keeps one menu click listener, so this replaces any listener set earlier.
          toolbar.setOnMenuItemClickListener(
            OverflowMenuItemClickListener(this)
          )
        }
      }

      null -> {
        ClogLogger.logger.logLocally(ClogLevel.E, javaClass.simpleName, "Unknown event for message: $message", null)
      }
    }
  }
}
