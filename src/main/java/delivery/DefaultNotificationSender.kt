package delivery

import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

/** Posts the support module's notifications on their channels. */
class DefaultNotificationSender(private val context: Context) {
    fun defaultOptions(): Int = NotificationCompat.DEFAULT_ALL

    /**
     * Posts [notification] under [id]; a [reply] the user has just sent from it stands under its
     * text, which tells the system that the reply was taken.
     */
    fun send(id: Int, notification: NotificationCompat.Builder, channelId: String, title: CharSequence?, reply: CharSequence?, defaults: Int, contentIntent: PendingIntent) {
        val manager = NotificationManagerCompat.from(context)
        manager.createNotificationChannel(NotificationChannelCompat.Builder(channelId, NotificationManagerCompat.IMPORTANCE_HIGH).setName(channelId).build())
        title?.let { notification.setContentTitle(it) }
        reply?.let { notification.setRemoteInputHistory(arrayOf(it)) }
        @Suppress("MissingPermission")
        manager.notify(id, notification.setChannelId(channelId).setDefaults(defaults).setContentIntent(contentIntent).setAutoCancel(true).build())
    }
}
