/*
 * Moves a posting to a box in a coroutine and shows the box action error message only when the
 * result is a GenericError.
 */
package com.evberio.hey.library.origin.feature.bridge

import com.evberio.hey.library.resources.R
import app.result2.GenericError

internal fun HandoffComponent.handleMovePostingEvent(postingId: Long, boxId: Long) {
    launchInActivityScope {
        when (val result = moveToBoxUseCase(postingId, boxId)) {
            is GenericError -> showMessageResource(R.string.box_action_error)
            else -> Unit
        }
    }
}
