/*
 * Launches the block in a new coroutine on activityScope and returns immediately.
 */
package com.evberio.hey.library.origin.feature.bridge

import kotlinx.coroutines.launch

internal fun HandoffComponent.launchInActivityScope(block: suspend () -> Unit) {
    activityScope.launch {
        block()
    }
}
