/*
 * Reacts to the NotificationCancelReceiver callback by marking the posting seen through the
 * notifier found for the notification id; does nothing when none is found.
 */
package com.evberio.hey.library.origin.feature.notifications.receivers

import app.notifications.NotificationCancelReceiver

/**
 * Marks the notification's posting as seen.
 */
class NotificationsMarkAsSeenReceiver : NotificationCancelReceiver() {
    override fun onNotificationDismissed(notificationId: Long, postingId: Long) {
        findNotifier(notificationId)?.markPostingSeen(postingId)
    }
}
