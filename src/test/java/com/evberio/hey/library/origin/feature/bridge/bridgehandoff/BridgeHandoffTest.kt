package com.evberio.hey.library.origin.feature.bridge.bridgehandoff

import android.net.ConnectivityManager
import android.os.Looper
import com.evberio.hey.library.origin.feature.web.WebFragment
import com.evberio.hey.main.MainActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import dev.fenlario.strada.Bridge
import mailserver.MailServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import testing.closeApp
import testing.launchSignedIn
import testing.useTestWorkManager
import testing.waitUntil

/** The bridge components of this part, each driven by a server page through the running app's bridge. */
@RunWith(RobolectricTestRunner::class)
class BridgeHandoffTest {
    private val server = MailServer().start()
    private val user = server.addUser("ada@example.com", "right horse", "Ada")

    @After
    fun tearDown() = closeApp(server)

    private fun posting(id: Long) = synchronized(server) { user.boxes.flatMap { it.postings }.first { it["id"] == id } }

    private fun launch(): ActivityController<MainActivity> {
        useTestWorkManager()
        return launchSignedIn(server, user)
    }

    /** Opens the server's page at [path] on the running app's main screen. */
    private fun ActivityController<MainActivity>.open(path: String): Page {
        get().delegate.navigate(server.url + path)
        shadowOf(Looper.getMainLooper()).idle()
        return Page(get().delegate.currentNavDestination as WebFragment)
    }

    @Test
    fun aPostingsPageTrashesMarksUnseenAndMovesItsPostingThenGoesBack() {
        val tickets = server.deliver(user, "imbox", "Your tickets", "trains@example.com")
        val lunch = server.deliver(user, "imbox", "Lunch on Friday", "bo@example.com")
        val news = server.deliver(user, "imbox", "The news", "paper@example.com")
        synchronized(server) { posting(lunch)["seen"] = true }
        val controller = launch()
        val delegate = controller.get().delegate
        val imbox = delegate.currentNavDestination

        // Opened from the Imbox, the page is told that all three actions are there.
        var page = controller.open("/topics/$tickets")
        assertEquals(listOf("move_posting", "mark_unseen", "trash"), page.send("connect")!!.getAsJsonObject("data")
            .getAsJsonArray("actions").map { it.asString })
        // A trash without its posting is refused: the page stays.
        assertEquals(null, page.send("trash", """{"body":{}}"""))
        assertSame(page.fragment, delegate.currentNavDestination)

        page.send("trash", """{"body":{"posting_id":$tickets}}""")
        waitUntil(10_000, "the trash on the server") { synchronized(server) { posting(tickets)["trashed"] == true } }
        assertSame(imbox, delegate.currentNavDestination)

        page = controller.open("/topics/$lunch")
        page.send("mark_unseen", """{"body":{"posting_id":$lunch}}""")
        waitUntil(10_000, "the posting unseen on the server") { synchronized(server) { posting(lunch)["seen"] == false } }
        assertSame(imbox, delegate.currentNavDestination)

        val later = user.boxes.first { it.kind == "laterbox" }
        page = controller.open("/topics/$news")
        page.send("move_posting", """{"body":{"box_id":${later.id},"posting_id":$news}}""")
        waitUntil(10_000, "the move on the server") { synchronized(server) { later.postings.any { it["id"] == news } } }
        assertSame(imbox, delegate.currentNavDestination)

        // Opened from another posting's page, trash is not offered.
        controller.open("/topics/$lunch")
        page = controller.open("/topics/$news")
        assertEquals(listOf("move_posting", "mark_unseen"), page.send("connect")!!.getAsJsonObject("data")
            .getAsJsonArray("actions").map { it.asString })
        controller.pause().stop().destroy()
    }

    @Test
    fun theOfflineComponentTellsThePageTheNetworkStateAtConnectAndAtEachChange() {
        val controller = launch()
        val page = controller.open("/feedbox")
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val network = connectivity.activeNetwork!!
        // A message it doesn't know gets no answer.
        assertEquals(null, page.send("status", component = "offline"))
        fun JsonObject.offline() = getAsJsonObject("data").get("offline").asBoolean
        assertEquals(false, page.send("connect", component = "offline")!!.offline())
        shadowOf(connectivity).networkCallbacks.toList().forEach { it.onLost(network) }
        assertEquals(true, page.reply()!!.offline())
        shadowOf(connectivity).networkCallbacks.toList().forEach { it.onAvailable(network) }
        assertEquals(false, page.reply()!!.offline())
        controller.pause().stop().destroy()
    }

    @Test
    fun theCableComponentConnectsThePagesCableWhileTheScreenIsStartedAndDisconnectsItWhenItStops() {
        val controller = launch()
        val page = controller.open("/feedbox")
        // An unknown event gets no answer.
        assertEquals(null, page.send("subscribe", """{"channel":"boxes"}""", component = "cable"))
        val connected = page.send("connect", """{"channel":"boxes"}""", component = "cable")!!
        assertEquals("cable-connect", connected.get("event").asString)
        assertEquals("boxes", connected.getAsJsonObject("data").get("channel").asString)
        controller.pause().stop()
        assertEquals("cable-disconnect", page.reply()!!.get("event").asString)
        controller.restart()
        assertEquals("cable-connect", page.reply()!!.get("event").asString)
        controller.pause().stop().destroy()
    }

    /** The page of a web screen as the test speaks for it through its bridge. */
    private class Page(val fragment: WebFragment) {
        private val webView = fragment.session.webView
        private val bridge = (shadowOf(webView).getJavascriptInterface(Bridge.INTERFACE_NAME) as Bridge)
            .also { it.bridgeDidInitialize() }

        /** Sends the page's message to the component; returns the app's reply, or null for none. */
        fun send(event: String, data: String = "{}", component: String = "handoff"): JsonObject? {
            val json = JsonParser.parseString(data).asJsonObject
            json.add("metadata", JsonObject().apply { addProperty("url", webView.url) })
            webView.evaluateJavascript("", null)
            bridge.bridgeDidReceiveMessage(JsonObject().apply {
                addProperty("id", "1"); addProperty("component", component); addProperty("event", event); add("data", json)
            }.toString())
            return reply()
        }

        /** The app's reply since the last one read (or the last message sent), or null for none. */
        fun reply(): JsonObject? {
            shadowOf(Looper.getMainLooper()).idle()
            val script = shadowOf(webView).lastEvaluatedJavascript.orEmpty()
            webView.evaluateJavascript("", null)
            return script.takeIf { it.startsWith(REPLY) }
                ?.let { JsonParser.parseString(it.removePrefix(REPLY).removeSuffix(")")).asJsonObject }
        }

        private companion object {
            const val REPLY = "window.nativeBridge.replyWith("
        }
    }
}
