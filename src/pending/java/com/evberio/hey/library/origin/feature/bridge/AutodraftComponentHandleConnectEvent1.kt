package com.evberio.hey.library.origin.feature.bridge

import dev.fenlario.strada.Message
import kotlinx.coroutines.flow.collectLatest
import status.Changed
import status.Saved

private suspend fun AutodraftComponent.handleConnectEvent(message: Message) {
  // collectLatest cancels a still-running handler when a newer event arrives.
  analyticsTracker.value.events.collectLatest { event ->
    when (event) {
      is Saved -> {
        if (state == AutodraftComponentState.LOCAL) {
          val replyOptions = message.replacing(AutodraftComponentOutgoingEvent.SaveDraft.value)
          replyWith(replyOptions)
        }
      }

      is Changed -> {
        // Changed marks the draft LOCAL only once its state is known.
        if (state != AutodraftComponentState.UNKNOWN)
          state = AutodraftComponentState.LOCAL
      }

      else -> {}
    }
  }
}
