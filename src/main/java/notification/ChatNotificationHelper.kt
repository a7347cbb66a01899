/*
 * Shows the chat's inactivity and ended notices as a single notification with a reply field. Each
 * notice stores its title and text in the reply builder, rebuilds the notification from them and
 * passes it to the sender on the chat channel. A tap on it opens BeaconActivity on the chat
 * screen. Every notice uses the same fixed id, so a later notice replaces an earlier one.
 */
package notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.chat.ChatEnded
import app.chat.ChatEndedNotifier
import app.chat.ChatInactivity
import app.chat.ChatInactivityNotifier
import app.chat.notify.ChatReplyReceiver
import com.melvinia.beacon.internal.core.model.BeaconScreenSelector
import com.melvinia.beacon.model.BeaconScreens
import com.melvinia.beacon.ui.BeaconActivity
import com.melvinia.beacon.ui.R
import delivery.DefaultNotificationSender

/** The chat's notification: its news, with a reply field; a tap opens the chat. */
class ChatNotificationHelper(private val context: Context, val notificationSender: DefaultNotificationSender) :
    ChatInactivityNotifier, ChatEndedNotifier {
    val notificationBuilder = ReplyNotificationBuilder(context, ChatReplyReceiver::class.java, "com.melvinia.beacon.ui.ACTION_CHAT_REPLY")

    fun channelId() = "com.melvinia.beacon.chat"

    /**
     * The request code is the notification id; FLAG_UPDATE_CURRENT refreshes the extras of a
     * matching pending intent.
     */
    fun optionsFor(notificationId: Int): PendingIntent = PendingIntent.getActivity(
        context, notificationId,
        Intent(context, BeaconActivity::class.java).putExtra(BeaconActivity.SCREEN_SELECTOR, BeaconScreenSelector(BeaconScreens.CHAT))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    fun show(title: String, text: String) {
        notificationBuilder.remember(NOTIFICATION_ID, title, text)
        // Build returns null only for an id with nothing stored, which the line above rules out.
        notificationBuilder.build(NOTIFICATION_ID)?.let {
            notificationSender.send(NOTIFICATION_ID, it, channelId(), null, null, notificationSender.defaultOptions(), optionsFor(NOTIFICATION_ID))
        }
    }

    override fun run(chatInactivity: ChatInactivity) =
        show(context.getString(R.string.hs_beacon_chat_with_us), context.getString(R.string.hs_beacon_chat_inactive))

    override fun run(chatEnded: ChatEnded) =
        show(context.getString(R.string.hs_beacon_chat_with_us), context.getString(R.string.hs_beacon_chat_ended_notice))

    companion object {
        const val NOTIFICATION_ID = 0x6be0
    }
}
