package com.evberio.hey.library.origin.feature.notifications

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** The app's notifications that stand in the shade. */
class NotificationsState(private val context: Context) {
    /** Clears them all: the Imbox, once open, shows what they told of. */
    fun cancelActiveNotifications() {
        NotificationManagerCompat.from(context).cancelAll()
    }
}
