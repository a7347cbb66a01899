/*
 * Bridge component that tracks whether the page has connected its clearances view and answers
 * device shakes by replying to the connect event. onReceive matches the message's event string
 * against ClearancesComponentEvent: connect sets clearancesVisible, disconnect clears it, and an
 * unmatched event is logged locally as an error. The init block starts a shake collector through
 * launchAndRepeatOnLifecycle with the STARTED state. That collector reads the same
 * clearancesVisible flag that onReceive writes.
 */
package com.evberio.hey.library.origin.feature.bridge

import androidx.lifecycle.Lifecycle
import com.evberio.hey.library.resources.views.gestures.ShakeGestureDetector
import app.navigation.maps.BridgeNavDestination
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import dev.fenlario.strada.BridgeDelegate
import dev.fenlario.strada.Message

internal class ClearancesComponent(
  name: String,
  delegate: BridgeDelegate<BridgeNavDestination>
) : BaseComponent(name, delegate) {
  /**
   * The detector is built during construction, so the fragment must already have a context here,
   * or requireContext throws.
   */
  private val shakeDetector =
    ShakeGestureDetector(getFragment().requireContext())

  private var clearancesVisible = false
  private var shakeDetected = false

  override fun onReceive(message: Message) {
    // Matching needs the exact event string, and an event with no matching enum value falls to the
    // null branch.
    when (ClearancesComponentEvent.values().firstOrNull { it.value == message.event }) {
      ClearancesComponentEvent.Connect -> {
        clearancesVisible = true
      }
      ClearancesComponentEvent.Disconnect -> {
        clearancesVisible = false
        shakeDetected = false
      }
      null -> {
        ClogLogger.logger.logLocally(ClogLevel.E, javaClass.simpleName, "Unknown event for message: $message", null)
      }
    }
  }

  /**
   * This init block comes after the property declarations, so shakeDetector is already assigned
   * when the collector starts.
   */
  init {
    launchAndRepeatOnLifecycle(Lifecycle.State.STARTED) {
      shakeDetector.shakeFlow.collect {
        // Shakes get a reply only while clearancesVisible is true: the reply to the page's connect
        // message reloads its feed.
        if (clearancesVisible) {
          replyTo(ClearancesComponentEvent.Connect.value)
        }
      }
    }
  }
}
