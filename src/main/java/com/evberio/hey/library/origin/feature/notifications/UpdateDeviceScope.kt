package com.evberio.hey.library.origin.feature.notifications

import kotlinx.coroutines.CoroutineScope

internal class UpdateDeviceScope(
        private val helper: NotificationsHelper,
        private val token: String
) : suspend (CoroutineScope) -> Unit {
    // Removes the stored device registration, then registers again with the new token.
    override suspend fun invoke(p1: CoroutineScope) {
        // Read before createDevice so the delete targets the registration stored before this call,
        // not the new token.
        val deviceToken = helper.getRepository().devicePrefs.device.fcmToken
        helper.deleteExistingDevice(deviceToken)
        helper.createDevice(token)
    }
}
