/*
 * Wraps device creation for a token as a suspend function on a CoroutineScope, which it ignores.
 */
package com.evberio.hey.library.origin.feature.notifications

import kotlinx.coroutines.CoroutineScope

internal class CreateDeviceScope(
        private val helper: NotificationsHelper,
        private val token: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        helper.createDevice(token)
    }
}
