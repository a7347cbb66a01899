package com.evberio.hey.library.origin.feature.boxes.actions

import com.evberio.hey.library.resources.R
import functions.Producer

data class GenericActionError(
    val retryAction: Producer
) : BoxAction(
    message = R.string.box_action_error,
    retryAction = retryAction
) {
    /**
     * The message is always box_action_error, so only the retry action is printed.
     */
    override fun toString(): String = "Generic(retryAction=$retryAction)"
}
