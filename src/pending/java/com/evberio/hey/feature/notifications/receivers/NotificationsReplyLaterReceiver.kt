/*
 * Moves the notification to "laterbox" through the identity's service, in that service's coroutine
 * scope. Without a service nothing happens.
 */
package com.evberio.hey.feature.notifications.receivers

import actions.NotificationActionReceiver

import kotlinx.coroutines.launch

class NotificationsReplyLaterReceiver : NotificationActionReceiver() {
    override fun onNotificationAction(identityId: Long, notificationId: Long) {
        acquireService(identityId)?.let { service ->
            service.launch {
                service.moveToBox("laterbox", notificationId)
            }
        }
    }
}
