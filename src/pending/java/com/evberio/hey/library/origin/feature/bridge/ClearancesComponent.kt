package com.evberio.hey.library.origin.feature.bridge

import androidx.lifecycle.Lifecycle
import com.evberio.hey.library.resources.views.gestures.ShakeGestureDetector
import com.evberio.shared.library.logging.infrastructure.Clog
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import dev.fenlario.strada.BridgeDelegate
import dev.fenlario.strada.Message
import logging.logTag

class ClearancesComponent(
  name: String,
  delegate: BridgeDelegate
) : BaseComponent(name, delegate) {
  /**
   * Built from fragment.requireContext() during construction, so the fragment must already be
   * attached when this component is created.
   */
  private val shakeDetector =
    ShakeGestureDetector(fragment.requireContext())

  private var clearancesVisible = false
  private var shakeDetected = false

  override fun onReceive(message: Message) {
    // Events are matched on their string value. Unmatched values fall to the null branch and are
    // only logged.
    when (Event.values().firstOrNull { it.value == message.event }) {
      Event.RELOAD_FEED -> {
        shakeDetected = true
      }
      Event.LEAVE_NEW_USER_CLEARANCES -> {
        clearancesVisible = false
        shakeDetected = false
      }
      null -> {
        val logger = Clog.logger
        if (logger.isEnabled()) {
          logger.log(ClogLevel.E, logTag(this), "Unknown event for message: $message", null)
        }
      }
    }
  }

  init {
    // Listening runs only while the lifecycle is at least STARTED, and it restarts each time it
    // returns there.
    launchAndRepeatOnLifecycle(Lifecycle.State.STARTED) {
      shakeDetector.listenForShakeGestures {
        // Shakes get a reply only while clearancesVisible is true. The gesture count is reset to 0
        // after each reply.
        if (clearancesVisible) {
          reply(Event.RELOAD_FEED)
          shakeDetector.shakeGestureCount = 0
        }
      }
    }
  }
}
