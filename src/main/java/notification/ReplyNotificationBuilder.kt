/*
 * Stores the last title, text and extras shown under each notification id and builds a
 * notification from them on request, so remember must come before build. Each build adds a reply
 * action whose broadcast carries the id and the stored extras to the receiver class under the
 * given action.
 */
package notification

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.RemoteInput
import com.evberio.hey.library.resources.R
import java.util.concurrent.ConcurrentHashMap

/**
 * The support module's notifications by id, rebuilt from the text each showed last, with a reply
 * field whose text goes to [receiver] under [action].
 */
class ReplyNotificationBuilder(private val context: Context, private val receiver: Class<out BroadcastReceiver>, private val action: String) {
    private class Shown(val title: String, val text: String, val extras: Bundle)

    /**
     * A concurrent map lets remember and build be called from several threads.
     */
    private val shown = ConcurrentHashMap<Int, Shown>()

    fun remember(id: Int, title: String, text: String, extras: Bundle = Bundle()) {
        shown[id] = Shown(title, text, extras)
    }

    /** Null for an id that showed nothing. */
    fun build(id: Int): NotificationCompat.Builder? = shown[id]?.let { content ->
        val intent = Intent(context, receiver).setAction(action).putExtra("android.intent.extra.NOTIFICATION_ID", id).putExtras(content.extras)
        // FLAG_MUTABLE lets the system add the typed reply to the intent; using the id as request
        // code keeps one pending intent per notification.
        val reply = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
        val field = RemoteInput.Builder(KEY_REPLY).setLabel(context.getString(com.melvinia.beacon.ui.R.string.hs_beacon_notification_reply)).build()
        NotificationCompat.Builder(context, "")
            .setSmallIcon(R.drawable.ic_email_notification)
            .setContentTitle(content.title)
            .setContentText(content.text)
            .addAction(NotificationCompat.Action.Builder(0, context.getString(com.melvinia.beacon.ui.R.string.hs_beacon_notification_reply), reply).addRemoteInput(field).build())
    }

    companion object {
        /**
         * The key of the typed reply in the RemoteInput results.
         */
        const val KEY_REPLY = "com.melvinia.beacon.ui.NOTIFICATION_KEY_REPLY"
    }
}
