/*
 * Drives the support module's push path end to end under Robolectric. The support server records
 * each push with the token it was sent to. deliverPush checks that token and feeds the payload to
 * NotificationsService, and the tests read the posted notifications from the shadow
 * NotificationManager. replyTo fills the notification's RemoteInput and broadcasts its action
 * intent. The tests then wait for the reply to reach the server and for the receiver's async
 * broadcast to finish. setUp has to run launchBeacon before each test, and tearDown closes the
 * chat again.
 */
package app.chat

import android.app.Notification
import android.app.NotificationManager
import android.app.RemoteInput
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import chatdata.ChatDatastoreImpl
import com.evberio.hey.library.origin.feature.notifications.NotificationsService
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.melvinia.beacon.internal.core.model.BeaconScreenSelector
import com.melvinia.beacon.internal.presentation.ui.chat.ChatActivity
import com.melvinia.beacon.internal.presentation.ui.conversation.ConversationActivity
import com.melvinia.beacon.internal.presentation.ui.reply.ComposeReplyActivity
import com.melvinia.beacon.model.BeaconScreens
import com.melvinia.beacon.ui.BeaconActivity
import com.melvinia.beacon.ui.R
import mailserver.MailServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import supportserver.SupportServer
import testing.closeBeaconChat
import testing.launchBeacon
import testing.waitUntil

/**
 * The support module's pushes: the support-service stand-in pushes to the token that the app handed
 * the Beacon, the app's push service hands them to the router, and the notifications take a reply.
 */
@RunWith(RobolectricTestRunner::class)
class SupportPushTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets fresh mail and support
     * servers. Chat is enabled on the beacon the support server registers, and the chat test
     * relies on that.
     */
    private val server = MailServer().start()
    private val user = server.addUser("ada@example.com", "right horse", "Ada")
    private val support = SupportServer().start().apply { addBeacon("YOUR_BEACON_ID").chatEnabled = true }
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Stores the support server's realtime URL under the chat datastore's REALTIME_URL key, so
        // realtime chat traffic goes to this test's server.
        launchBeacon(server, user, support).putString(ChatDatastoreImpl.REALTIME_URL, support.realtimeUrl)
    }

    @After
    fun tearDown() = closeBeaconChat(server, support)

    /** The stand-in's one push, to the app's push token, as the push service hands it to the app. */
    private fun deliverPush(): Notification {
        // single() fails the test unless exactly one push was recorded. The token check ties that
        // push to the token FirebaseMessaging reports for this app.
        val (token, payload) = support.pushes.single()
        assertEquals(FirebaseMessaging.getInstance().token.result, token)
        deliver(payload)
        return notification()
    }

    /**
     * A fresh NotificationsService is built and created for each delivery. Each payload entry
     * becomes a string extra of the Bundle that RemoteMessage wraps.
     */
    private fun deliver(payload: Map<String, String>) = Robolectric.buildService(NotificationsService::class.java).create().get()
        .onMessageReceived(RemoteMessage(Bundle().apply { payload.forEach { (key, value) -> putString(key, value) } }))

    /**
     * Returns every notification posted so far, read through Robolectric's shadow of the
     * NotificationManager.
     */
    private fun notifications() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    private fun notification(): Notification {
        // Polls for up to 10,000 ms until exactly one notification is posted, so posting that
        // finishes after delivery returns is still seen.
        waitUntil(10_000, "the notification") { notifications().size == 1 }
        return notifications().single()
    }

    /** Types [text] into the notification's reply field and sends it, to the receiver the system hands it to, which it returns. */
    private fun replyTo(notification: Notification, text: String): BroadcastReceiver {
        // The notification must carry exactly one action. The saved intent of its PendingIntent is
        // the one the system would fire.
        val action = notification.actions.single()
        val intent = shadowOf(action.actionIntent).savedIntent
        // Does what the system's reply UI does: the typed text goes in under the single
        // RemoteInput's result key, which is where RemoteInput.getResultsFromIntent looks for it.
        RemoteInput.addResultsToIntent(action.remoteInputs, intent, Bundle().apply { putCharSequence(action.remoteInputs.single().resultKey, text) })
        app.sendBroadcast(intent)
        // The receiver is found by matching its class name against the intent's explicit
        // component, so the intent has to name a registered receiver class.
        return shadowOf(app).registeredReceivers.map { it.broadcastReceiver }.single { it.javaClass.name == intent.component?.className }
    }

    /** The receiver kept its broadcast open for the reply's work, so that the process lives on for it, and closed it once done. */
    private fun assertHeldOpenUntilDone(receiver: BroadcastReceiver) {
        // wentAsync is true only if the receiver called goAsync. The wait then requires that the
        // pending result was finished, which shows as its future being done.
        assertTrue(shadowOf(receiver).wentAsync())
        waitUntil(10_000, "the broadcast's end") { shadowOf(shadowOf(receiver).originalPendingResult).future.isDone }
    }

    @Test
    fun anAgentsReplyInAConversationShowsANotificationThatOpensTheConversationAndTakesAReply() {
        // The conversation has to exist and be subscribed to before the agent replies. So the test
        // first sends a reply from ComposeReplyActivity and waits until the server lists a
        // subscriber.
        val id = support.openConversation(user.email, "Sync stopped", "My mail stopped syncing.")
        val reply = Robolectric.buildActivity(ComposeReplyActivity::class.java,
            Intent(app, ComposeReplyActivity::class.java).putExtra(ConversationActivity.EXTRA_MESSAGE, id)).setup().get()
        reply.findViewById<EditText>(R.id.hs_beacon_message_text).setText("Which logs help?")
        reply.findViewById<Button>(R.id.hs_beacon_message_send).performClick()
        waitUntil(10_000, "the conversation's subscription") { support.conversations.getValue(id).subscribers.isNotEmpty() }

        // The push's title must be the agent's name and its text the reply body. Tapping the
        // notification must open ConversationActivity with the same conversation id.
        support.agentReplies(id, "Avery Stone", "The sync log, please.")
        val shown = deliverPush()
        assertEquals("Avery Stone", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("The sync log, please.", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        val opened = shadowOf(shown.contentIntent).savedIntent
        assertEquals(ConversationActivity::class.java.name, opened.component?.className)
        assertEquals(id, opened.getStringExtra(ConversationActivity.EXTRA_MESSAGE))

        // Replying from the notification must append a thread with the typed body to the same
        // conversation on the server.
        val receiver = replyTo(shown, "Sent it by mail")
        waitUntil(10_000, "the reply in the conversation") { support.conversations.getValue(id).threads.last()["body"] == "Sent it by mail" }
        assertHeldOpenUntilDone(receiver)
    }

    @Test
    fun anAgentsChatMessageShowsANotificationWhoseReplyGoesToTheChatAndIsReposted() {
        // BeaconActivity is asked for the chat screen and finishes itself. The test then builds
        // ChatActivity from the start intent it recorded.
        val beacon = Robolectric.buildActivity(BeaconActivity::class.java,
            Intent().putExtra(BeaconActivity.SCREEN_SELECTOR, BeaconScreenSelector(BeaconScreens.CHAT))).setup().get()
        waitUntil(10_000, "the chat screen") { beacon.isFinishing }
        val screen = Robolectric.buildActivity(ChatActivity::class.java, shadowOf(beacon).nextStartedActivity).setup().get()
        screen.findViewById<EditText>(R.id.hs_beacon_chat_input).setText("My invoice is wrong")
        screen.findViewById<Button>(R.id.hs_beacon_chat_send).performClick()
        // singleOrNull keeps the check false while the server holds no chat or more than one, and
        // the check also needs at least one event.
        waitUntil(10_000, "the chat on the server") { support.chats.values.singleOrNull()?.events?.isNotEmpty() == true }
        val chat = support.chats.values.single()
        // The agent joins, then sends a message, which produces the single push checked below.
        support.agentJoins(chat)
        support.agentSays(chat, "Which invoice?")

        val shown = deliverPush()
        assertEquals("Mia Kern", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        val opens = shadowOf(shown.contentIntent).savedIntent
        @Suppress("DEPRECATION")
        assertEquals(BeaconScreens.CHAT, (opens.getSerializableExtra(BeaconActivity.SCREEN_SELECTOR) as BeaconScreenSelector).screen)
        // Once the reply reaches the chat, the notification must be posted again with exactly that
        // reply in its remote-input history.
        val receiver = replyTo(shown, "The March one")
        waitUntil(10_000, "the reply in the chat") { chat.events.last()["body"] == "The March one" }
        waitUntil(10_000, "the reposted notification") {
            notification().extras.getCharSequenceArray(Notification.EXTRA_REMOTE_INPUT_HISTORY)?.map { it.toString() } == listOf("The March one")
        }
        assertHeldOpenUntilDone(receiver)
    }

    @Test
    fun aPushOfAnotherKindOrWithoutItsTextShowsNothing() {
        // A typing event, a message event without text, a bare conversation id and a payload with
        // only a topic key must each post nothing. All four are delivered before the one check.
        deliver(mapOf("chatId" to "7", "event" to "typing"))
        deliver(mapOf("chatId" to "7", "event" to "message"))
        deliver(mapOf("conversationId" to "7"))
        deliver(mapOf("topic" to "7"))
        assertEquals(emptyList<Notification>(), notifications())
    }
}
