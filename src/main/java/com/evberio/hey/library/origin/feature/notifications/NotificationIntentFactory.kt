/*
 * Builds the PendingIntents behind a notification's action buttons, each aimed at a given
 * BroadcastReceiver and carrying the notification's resolved location as its action plus its
 * posting and identity ids. Its request code is the hash of the topic, which is the same id the
 * notification itself is posted under.
 */
package com.evberio.hey.library.origin.feature.notifications

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.evberio.hey.library.origin.extensions.views.LazyDependency
import com.evberio.hey.library.origin.models.FcmNotification
import app.navigation.maps.LinkResolver
import holders.KoinHolder
import org.koin.core.component.KoinComponent
import paths.valueAfter

/**
 * Builds those intents which dispatch to BroadcastReceivers
 */
class NotificationIntentFactory(
    val context: Context,
    val boxes: KoinHolder
) : KoinComponent {

    fun buildReceiverIntent(
        notification: FcmNotification,
        receiver: Class<out BroadcastReceiver>
    ): PendingIntent {
        return receiver
            .let { Intent(context, it) }
            .apply {
                val location = (LazyDependency(4).lazyValue.value as LinkResolver).resolveLocation(
                    notification.originalUrl
                )
                action = location
                putExtra(
                    "notificationRequestCode",
                    valueAfter(notification.originalUrl, "/topics/").toString().hashCode()
                )
                putExtra("notificationPostingId", notification.postingId)
                putExtra("notificationIdentityId", notification.identityId)
            }.let {
                // The receiver class is part of intent matching, so one notification's buttons
                // stay separate PendingIntents despite an equal request code; FLAG_UPDATE_CURRENT
                // refreshes an earlier match's extras.
                PendingIntent.getBroadcast(
                    context,
                    valueAfter(notification.originalUrl, "/topics/").toString().hashCode(),
                    it,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
    }
}
