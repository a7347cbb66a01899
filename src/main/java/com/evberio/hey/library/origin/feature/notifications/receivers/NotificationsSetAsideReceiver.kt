package com.evberio.hey.library.origin.feature.notifications.receivers

import app.notifications.NotificationCancelReceiver

/**
 * Moves the notification's posting to the Set Aside box.
 */
class NotificationsSetAsideReceiver : NotificationCancelReceiver() {
    override fun onNotificationDismissed(notificationId: Long, postingId: Long) {
        // Does nothing when no notifier is found for the notification id.
        findNotifier(notificationId)?.movePosting(postingId, "asidebox")
    }
}
