package com.evberio.shared.library.trix.presentation

import trix.ShareContent

internal suspend fun TrixViewModel.sendShareContent(content: ShareContent) {
    // Goes through the event channel, not state, unlike the other notifications here.
    eventChannel.send(element = content)
}
