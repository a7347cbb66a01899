/*
 * Replies to one message with each shared content taken from the view model's channel, until the
 * channel closes or collection is cancelled.
 */
package com.evberio.hey.library.origin.feature.bridge

import dev.fenlario.strada.Message
import kotlinx.coroutines.flow.receiveAsFlow

internal suspend fun TrixComponent.checkPendingSharedContent(message: Message) {
    viewModel.sharedContentChannel.receiveAsFlow().collect { sharedContent ->
        replyWithSharedContent(message, sharedContent)
    }
}
