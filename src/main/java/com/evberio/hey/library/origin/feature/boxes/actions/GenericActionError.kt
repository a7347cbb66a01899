/*
 * A BoxAction that pairs the generic action-error string with the callback that retries the
 * action.
 */
package com.evberio.hey.library.origin.feature.boxes.actions

import com.evberio.hey.library.resources.R

data class GenericActionError(
    val retryAction: () -> Any?
) : BoxAction(
    R.string.box_action_error,
    retryAction
) {
    override fun toString(): String = "Generic(retryAction=$retryAction)"
}
