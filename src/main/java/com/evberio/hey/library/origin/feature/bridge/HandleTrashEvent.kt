/*
 * Trashes a posting in a coroutine and reports the outcome: a GenericError shows the error
 * message, a Success shows the trash confirmation, and any other result shows nothing.
 */
package com.evberio.hey.library.origin.feature.bridge

import com.evberio.hey.library.resources.R
import app.result2.GenericError
import app.result2.Success

internal fun HandoffComponent.handleTrashEvent(postingId: Long) {
    launchInActivityScope {
        when (val result = putToTrashUseCase(postingId)) {
            is GenericError -> showMessageResource(R.string.box_action_error)
            is Success<*> -> showMessageResource(R.string.box_trash_success)
            else -> Unit
        }
    }
}
