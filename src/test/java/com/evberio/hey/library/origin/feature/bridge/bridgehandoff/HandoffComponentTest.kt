package com.evberio.hey.library.origin.feature.bridge.bridgehandoff

import android.os.Looper
import com.evberio.hey.library.origin.feature.web.WebFragment
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import dev.fenlario.strada.Bridge
import mailserver.MailServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.closeApp
import testing.launchSignedIn
import testing.useTestWorkManager
import testing.waitUntil

/** The handoff component: a posting's page hands its trash, mark-unseen and move actions to the app. */
@RunWith(RobolectricTestRunner::class)
class HandoffComponentTest {
    private val server = MailServer().start()
    private val user = server.addUser("ada@example.com", "right horse", "Ada")

    @After
    fun tearDown() = closeApp(server)

    private fun posting(id: Long) = synchronized(server) { user.boxes.flatMap { it.postings }.first { it["id"] == id } }

    @Test
    fun aPostingsPageTrashesMarksUnseenAndMovesItsPostingThenGoesBack() {
        val tickets = server.deliver(user, "imbox", "Your tickets", "trains@example.com")
        val lunch = server.deliver(user, "imbox", "Lunch on Friday", "bo@example.com")
        val news = server.deliver(user, "imbox", "The news", "paper@example.com")
        synchronized(server) { posting(lunch)["seen"] = true }
        useTestWorkManager()
        val controller = launchSignedIn(server, user)
        val delegate = controller.get().delegate
        val imbox = delegate.currentNavDestination

        fun open(id: Long): Page {
            delegate.navigate("${server.url}/topics/$id")
            shadowOf(Looper.getMainLooper()).idle()
            return Page(delegate.currentNavDestination as WebFragment)
        }

        // Opened from the Imbox, the page is told that all three actions are there.
        var page = open(tickets)
        assertEquals(listOf("move_posting", "mark_unseen", "trash"), page.send("connect")!!.getAsJsonObject("data")
            .getAsJsonArray("actions").map { it.asString })
        // A trash without its posting is refused: the page stays.
        assertEquals(null, page.send("trash", """{"body":{}}"""))
        assertSame(page.fragment, delegate.currentNavDestination)

        page.send("trash", """{"body":{"posting_id":$tickets}}""")
        waitUntil(10_000, "the trash on the server") { synchronized(server) { posting(tickets)["trashed"] == true } }
        assertSame(imbox, delegate.currentNavDestination)

        page = open(lunch)
        page.send("mark_unseen", """{"body":{"posting_id":$lunch}}""")
        waitUntil(10_000, "the posting unseen on the server") { synchronized(server) { posting(lunch)["seen"] == false } }
        assertSame(imbox, delegate.currentNavDestination)

        val later = user.boxes.first { it.kind == "laterbox" }
        page = open(news)
        page.send("move_posting", """{"body":{"box_id":${later.id},"posting_id":$news}}""")
        waitUntil(10_000, "the move on the server") { synchronized(server) { later.postings.any { it["id"] == news } } }
        assertSame(imbox, delegate.currentNavDestination)

        // Opened from another posting's page, trash is not offered.
        open(lunch)
        page = open(news)
        assertEquals(listOf("move_posting", "mark_unseen"), page.send("connect")!!.getAsJsonObject("data")
            .getAsJsonArray("actions").map { it.asString })
        controller.pause().stop().destroy()
    }

    /** The page of a web screen as the test speaks for it through its bridge. */
    private class Page(val fragment: WebFragment) {
        private val webView = fragment.session.webView
        private val bridge = (shadowOf(webView).getJavascriptInterface(Bridge.INTERFACE_NAME) as Bridge)
            .also { it.bridgeDidInitialize() }

        /** Sends the page's handoff message; returns the app's reply, or null for none. */
        fun send(event: String, data: String = "{}"): JsonObject? {
            val json = JsonParser.parseString(data).asJsonObject
            json.add("metadata", JsonObject().apply { addProperty("url", webView.url) })
            webView.evaluateJavascript("", null)
            bridge.bridgeDidReceiveMessage(JsonObject().apply {
                addProperty("id", "1"); addProperty("component", "handoff"); addProperty("event", event); add("data", json)
            }.toString())
            shadowOf(Looper.getMainLooper()).idle()
            return shadowOf(webView).lastEvaluatedJavascript.orEmpty().takeIf { it.startsWith(REPLY) }
                ?.let { JsonParser.parseString(it.removePrefix(REPLY).removeSuffix(")")).asJsonObject }
        }

        private companion object {
            const val REPLY = "window.nativeBridge.replyWith("
        }
    }
}
