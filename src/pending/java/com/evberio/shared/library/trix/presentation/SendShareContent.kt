package com.evberio.shared.library.trix.presentation

import trix.ShareContent

internal suspend fun TrixViewModel.sendShareContent(content: ShareContent) {
    // Goes through events, not state, unlike the other notifications here.
    events.send(element = content)
}
