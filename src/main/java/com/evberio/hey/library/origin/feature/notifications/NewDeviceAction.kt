/*
 * Suspend action that registers the given device through the repository and returns the Device
 * that apiCreateDevice yields.
 */
package com.evberio.hey.library.origin.feature.notifications

import com.evberio.heyshared.library.models.device.Device

internal class NewDeviceAction(
        private val helper: NotificationsHelper,
        private val device: Device
) : suspend () -> Device {
    override suspend fun invoke(): Device = helper.getRepository().apiCreateDevice(device)
}
