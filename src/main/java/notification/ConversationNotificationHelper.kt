/*
 * Shows a reply in a support conversation as a notification with a reply field, one per
 * conversation. The notification id is the conversation id's hashCode, so a new reply replaces
 * that conversation's earlier notification. For example, "abc" gives id 96354 and channel
 * "com.melvinia.beacon.conversation.abc". The builder stores the author, the body and the
 * conversation id as an extra, so the reply broadcast carries the conversation it answers. A tap
 * opens ConversationActivity with that id.
 */
package notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import app.chat.ConversationReplyNotifier
import app.chat.notify.ReplyReceiver
import com.melvinia.beacon.internal.domain.model.BeaconConversationReplyNotification
import com.melvinia.beacon.internal.presentation.ui.conversation.ConversationActivity
import delivery.DefaultNotificationSender

/** A conversation's reply notification, one a conversation, with a reply field; a tap opens the conversation. */
class ConversationNotificationHelper(private val context: Context, val sender: DefaultNotificationSender) : ConversationReplyNotifier {
    val notificationBuilder = ReplyNotificationBuilder(context, ReplyReceiver::class.java, "com.melvinia.beacon.ui.ACTION_REPLY")

    fun channelId(conversationId: String) = "com.melvinia.beacon.conversation.$conversationId"

    /**
     * The notification id serves as request code, so each conversation keeps its own pending
     * intent.
     */
    fun optionsFor(notificationId: Int, conversationId: String): PendingIntent = PendingIntent.getActivity(
        context, notificationId,
        Intent(context, ConversationActivity::class.java).putExtra(ConversationActivity.EXTRA_MESSAGE, conversationId)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    override fun show(notification: BeaconConversationReplyNotification) {
        val id = notification.conversationId.hashCode()
        notificationBuilder.remember(id, notification.author, notification.body, bundleOf(EXTRA_CONVERSATION_ID to notification.conversationId))
        notificationBuilder.build(id)?.let {
            sender.send(id, it, channelId(notification.conversationId), null, null, sender.defaultOptions(), optionsFor(id, notification.conversationId))
        }
    }

    companion object {
        const val EXTRA_CONVERSATION_ID = "com.melvinia.beacon.ui.EXTRA_CONVERSATION_ID"
    }
}
