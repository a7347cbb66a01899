package com.evberio.hey.library.origin.feature.bridge

import connectivity.Offline
import connectivity.Online
import dev.fenlario.strada.Message
import kotlinx.coroutines.flow.collectLatest

/** Back online (Online), a draft kept only here is saved; offline (Offline), drafts are kept here. */
internal suspend fun handleConnectEvent(component: AutodraftComponent, message: Message) = with(component) {
  // collectLatest cancels a still-running handler when a newer event arrives.
  analyticsTracker.value.status.collectLatest { event ->
    when (event) {
      is Online -> {
        if (state == AutodraftComponentState.LOCAL) {
          val replyOptions = message.replacing(AutodraftComponentOutgoingEvent.SaveDraft.value)
          replyWith(replyOptions)
        }
      }

      is Offline -> {
        // Offline marks the draft LOCAL only once its state is known.
        if (state != AutodraftComponentState.UNKNOWN)
          state = AutodraftComponentState.LOCAL
      }

    }
  }
}
