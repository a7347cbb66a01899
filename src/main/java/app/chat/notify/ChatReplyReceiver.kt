/*
 * Turns an inline reply typed into a chat notification into an upload and a refreshed
 * notification. For the chat reply action, it reads the notification id and the reply text, then
 * holds the broadcast open with goAsync. It passes the text to the reply handler on the IO
 * dispatcher, then rebuilds and resends the notification on the main dispatcher. Both
 * collaborators come lazily from ServiceProvider indices 0 and 1, out of the same Koin container
 * that getKoin returns.
 */
package app.chat.notify

import android.app.RemoteInput
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.chat3.ReplyHandler
import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus
import app.chat.LoggingExceptionHandler
import io.sentry.config.SdkKoinContext
import kotlin.LazyThreadSafetyMode
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import notification.ChatNotificationHelper
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import sdk.SdkSetup

internal class ChatReplyReceiver : BroadcastReceiver(), KoinComponent {

    private val scope = CoroutineScope(EmptyCoroutineContext + LoggingExceptionHandler(CoroutineExceptionHandler, 1))
    private val uiContext: CoroutineContext = Dispatchers.Main
    private val ioContext: CoroutineContext = Dispatchers.IO
    /**
     * SYNCHRONIZED keeps each lookup to a single run, even though chatService is first read on an
     * IO thread and notificationHelper on the main thread.
     */
    private val chatService by lazy(LazyThreadSafetyMode.SYNCHRONIZED, ServiceProvider(this, 0))
    private val notificationHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED, ServiceProvider(this, 1))

    override fun onReceive(context: Context, intent: Intent) = onIntentReceived(context, intent)

    fun onIntentReceived(context: Context, intent: Intent) {
        // Runs for every intent, before the action is checked.
        SdkSetup.Companion.monitor(context, SdkSetup.Companion.defaults)
        if ("com.melvinia.beacon.ui.ACTION_CHAT_REPLY" == intent.action) {
            // A missing extra gives 0, and that id is then used for both the build and the send.
            val notificationId = intent.getIntExtra("android.intent.extra.NOTIFICATION_ID", 0)
            val replyResult: Bundle? = RemoteInput.getResultsFromIntent(intent)
            val replyText =
                replyResult?.getCharSequence("com.melvinia.beacon.ui.NOTIFICATION_KEY_REPLY").toString()

            // The notification is reposted only after handleEvent returns. If the upload throws,
            // the notification is left as it was. Either way the broadcast is held open until then.
            val pendingResult = goAsync()
            // The completion handler runs on success, failure or cancellation alike, so finish is
            // called once for each intent that reaches this point.
            scope.launch(uiContext) {
                withContext(ioContext) {
                    (chatService as ReplyHandler).handleEvent(replyText, ChatEventStatus.TO_UPLOAD)
                }
                with(notificationHelper as ChatNotificationHelper) {
                    val notification = notificationBuilder.build(notificationId)
                    // A null build skips only the resend; the upload has already run by this
                    // point.
                    if (notification != null) {
                        notificationSender.send(
                            notificationId,
                            notification,
                            channelId(),
                            null,
                            replyText,
                            notificationSender.defaultOptions(),
                            optionsFor(notificationId)
                        )
                    }
                }
            }.invokeOnCompletion { pendingResult.finish() }
        }
    }

    override fun getKoin(): Koin = SdkKoinContext.koin()
}
