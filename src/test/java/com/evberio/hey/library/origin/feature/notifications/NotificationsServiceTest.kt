/*
 * Checks the push service against a signed-in app and a local mail server. `push` builds a data
 * message, hands it to a freshly created service and returns the notification posted under the id
 * derived from the posting id. The tests then follow each notification's intents: the content tap
 * opens the topic, and each action changes the posting on the server and removes the notification.
 * The last test registers a device and deletes it again, on both the server and the device prefs.
 */
package com.evberio.hey.library.origin.feature.notifications

import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import com.evberio.hey.library.origin.feature.prefs.DevicePrefs
import com.evberio.hey.main.MainActivity
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking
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
import testing.closeApp
import testing.launchSignedIn
import testing.signIn
import testing.useTestWorkManager
import testing.waitUntil

/** Push messages as Android hands them to the running app's push service, and what their notifications do. */
@RunWith(RobolectricTestRunner::class)
class NotificationsServiceTest {
    private val server = MailServer().start()
    private val user = server.addUser("ada@example.com", "right horse", "Ada")
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * Re-read on each access, so it always wraps the current application's notification manager.
     */
    private val notifications get() = shadowOf(context.getSystemService(NotificationManager::class.java))

    @Before
    fun setUp() = useTestWorkManager()

    @After
    fun tearDown() = closeApp(server)

    /** Hands the service a push about [postingId] as the push library does: a data message with the body in "pinpoint.jsonBody". */
    private fun push(postingId: Long, sender: String, subject: String): Notification {
        // The topic id equals the posting id, and the URL points to that topic.
        val body = """{"identity_id":${user.id},"account_id":${user.accountId},"user_id":${user.id},"posting_id":$postingId,""" +
            """"topic_id":$postingId,"title":"$subject","body":"$subject","url":"${server.url}/topics/$postingId","avatar_url":null,""" +
            """"creator_name":"$sender","expanded_body":"$subject"}"""
        // A new service is built and created for every push, as Android would start it.
        val service = Robolectric.buildService(NotificationsService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("pinpoint.jsonBody", body) }))
        // The service must post the notification under the hash code of the posting id's decimal
        // string; posting 7 is looked up as `"7".hashCode()`, 55.
        return notifications.getNotification(postingId.toString().hashCode())
    }

    @Test
    fun aPushShowsTheNotificationWhoseTapOpensThePosting() {
        launchSignedIn(server, user)
        val id = server.deliver(user, "imbox", "Lunch on Friday?", "bob@example.com")

        val notification = push(id, "Bob", "Lunch on Friday?")

        assertEquals("Lunch on Friday?", notification.extras.getString(Notification.EXTRA_TITLE))
        // Sender and subject are joined by an en dash; the summary line below shows the identity's
        // email address.
        assertEquals("Bob \u2013 Lunch on Friday?", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals("ada@example.com", notification.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString())
        // The content intent is a PendingIntent; its saved intent opens the main screen at the
        // topic's URL.
        val tap = shadowOf(notification.contentIntent).savedIntent
        val opened = Robolectric.buildActivity(MainActivity::class.java, tap).setup().get()
        assertEquals("${server.url}/topics/$id", opened.delegate.currentNavDestination!!.location)
    }

    @Test
    fun eachNotificationActionReachesTheServerAndClearsTheNotification() {
        launchSignedIn(server, user)
        val seen = server.deliver(user, "imbox", "Seen it", "bob@example.com")
        val later = server.deliver(user, "imbox", "Answer me", "bob@example.com")
        val aside = server.deliver(user, "imbox", "Keep this", "bob@example.com")
        // Read under the server's lock: a move takes the posting out of one box before it adds it to the other.
        val posting = { id: Long -> synchronized(server) { user.boxes.flatMap { box -> box.postings.map { box.kind to it } }.first { it.second["id"] == id } } }

        // Action 0 must mark the posting seen, action 1 move it to laterbox and action 2 to
        // asidebox. Each action's wait ends once no notification still opens that posting's URL.
        listOf(seen to 0, later to 1, aside to 2).forEach { (id, action) ->
            push(id, "Bob", "Mail").actions[action].actionIntent.send()
            waitUntil(10_000, "the action on $id") {
                notifications.allNotifications.none { it.contentIntent.let { intent -> shadowOf(intent).savedIntent.getStringExtra("url")!!.endsWith("/$id") } }
            }
        }
        waitUntil(10_000, "the server's postings") {
            posting(seen).second["seen"] == true && posting(later).first == "laterbox" && posting(aside).first == "asidebox"
        }
    }

    @Test
    fun theDeviceThatLogOutRemovesIsDeletedOnTheServerAndHere() {
        // Signed in without launching any screen; only the session scope's helper and prefs are
        // used.
        val session = signIn(server, user.email, user.password)
        val helper = session.koinScope.get<NotificationsHelper>()
        val prefs = session.koinScope.get<DevicePrefs>()
        helper.registerDevice()
        waitUntil(10_000, "the registration") { prefs.device.fcmToken != null }
        assertTrue(user.devices.containsKey(prefs.device.fcmToken))

        // As log out asks it, with the stored device's token.
        runBlocking { helper.deleteExistingDevice(prefs.device.fcmToken) }

        // The server's device record is removed, and the stored token is cleared locally.
        assertTrue(user.devices.isEmpty())
        assertEquals(null, prefs.device.fcmToken)
    }
}
