/*
 * Suspend action that asks the repository's API to delete the device registration for the given
 * token.
 */
package com.evberio.hey.library.origin.feature.notifications

internal class DeleteExistingDeviceAction(
        private val helper: NotificationsHelper,
        private val token: String
) : suspend () -> Unit {
    override suspend fun invoke() {
        helper.getRepository().api().deleteDeviceRegistration(token)
    }
}
