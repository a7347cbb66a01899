/*
 * Sends an inline reply from a conversation notification, then refreshes that notification. It
 * acts only on the reply action, and only when a conversation id extra is present. That id is
 * passed to sendMessage, channelId and optionsFor. The text goes to the reply submitter on the IO
 * dispatcher, and the notification is then rebuilt and resent on the main dispatcher while goAsync
 * keeps the broadcast alive. Both collaborators are resolved lazily through ServiceProvider
 * indices 2 and 3.
 */
package app.chat.notify

import android.app.RemoteInput
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.chat.LoggingExceptionHandler
import io.sentry.config.SdkKoinContext
import kotlin.LazyThreadSafetyMode
import kotlin.collections.emptyList
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import notification.ConversationNotificationHelper
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import sdk.SdkSetup
import app.reply.sync.ReplySubmitter

internal class ReplyReceiver : BroadcastReceiver(), KoinComponent {

    private val scope = CoroutineScope(EmptyCoroutineContext + LoggingExceptionHandler(CoroutineExceptionHandler, 2))
    private val uiContext: CoroutineContext = Dispatchers.Main
    private val ioContext: CoroutineContext = Dispatchers.IO
    /**
     * Resolved on first use: for messageService that happens inside the IO block, and for
     * notificationHelper on the main dispatcher. SYNCHRONIZED makes each lookup run once.
     */
    private val messageService by lazy(LazyThreadSafetyMode.SYNCHRONIZED, ServiceProvider(this, 2))
    private val notificationHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED, ServiceProvider(this, 3))

    override fun onReceive(context: Context, intent: Intent) = onIntentReceived(context, intent)

    fun onIntentReceived(context: Context, intent: Intent) {
        // Runs for every intent, including ones this receiver then ignores.
        SdkSetup.Companion.monitor(context, SdkSetup.Companion.defaults)
        if ("com.melvinia.beacon.ui.ACTION_REPLY" == intent.action) {
            val notificationId = intent.getIntExtra("android.intent.extra.NOTIFICATION_ID", 0)
            val conversationId = intent.getStringExtra("com.melvinia.beacon.ui.EXTRA_CONVERSATION_ID")

            // Without a conversation id nothing is sent and goAsync is never called, so the
            // broadcast ends when onReceive returns.
            if (conversationId != null) {
                val replyResult: Bundle? = RemoteInput.getResultsFromIntent(intent)
                val replyText =
                    replyResult?.getCharSequence("com.melvinia.beacon.ui.NOTIFICATION_KEY_REPLY").toString()

                // The repost waits for sendMessage to finish. If it throws, the notification stays
                // unchanged. Either way the broadcast is held open until then.
                val pendingResult = goAsync()
                scope.launch(uiContext) {
                    withContext(ioContext) {
                        (messageService as ReplySubmitter).sendMessage(conversationId, replyText, emptyList())
                    }
                    with(notificationHelper as ConversationNotificationHelper) {
                        val notification = notificationBuilder.build(notificationId)
                        // When the builder returns null no resend happens, although the message
                        // has already been submitted.
                        if (notification != null) {
                            sender.send(
                                notificationId,
                                notification,
                                channelId(conversationId),
                                null,
                                replyText,
                                sender.defaultOptions(),
                                optionsFor(notificationId, conversationId)
                            )
                        }
                    }
                }.invokeOnCompletion { pendingResult.finish() }
            }
        }
    }

    /**
     * Points at the same container that ServiceProvider queries.
     */
    override fun getKoin(): Koin = SdkKoinContext.koin()
}
