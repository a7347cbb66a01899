/*
 * Drives the app's bridge components from a page served by an in-process mail server, and checks
 * both what the app answers and what it does natively. Each test opens a BridgePage on a path and
 * sends it component and event messages. It then reads the page's last reply, the visible views or
 * dialogs, the navigation stack, or the server's own posting data. Server-side effects happen
 * asynchronously, so the tests poll them with waitUntil while holding the server's monitor.
 * tearDown closes the page when one was opened and otherwise just the server.
 */
package com.evberio.hey.library.origin.feature.bridge.bridgehandoff

import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.core.view.isVisible
import android.widget.EditText
import android.widget.TextView
import com.evberio.hey.library.resources.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.datepicker.MaterialDatePicker
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import com.evberio.hey.library.origin.feature.boxes.BoxRepository
import com.google.gson.JsonObject
import java.time.Duration
import kotlinx.coroutines.runBlocking
import mailserver.MailServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.BridgePage
import testing.views
import testing.waitUntil

/** The bridge components of this part, each driven by a server page through the running app's bridge. */
@RunWith(RobolectricTestRunner::class)
class BridgeHandoffTest {
    private val server = MailServer().start()
    private val user = server.addUser("ada@example.com", "right horse", "Ada")
    /**
     * Stays null until open runs; tearDown uses it to choose between closing the page and closing
     * only the server.
     */
    private var page: BridgePage? = null

    @After
    fun tearDown() {
        // When no page was opened the elvis falls through, so the started server is still closed.
        page?.close() ?: server.close()
    }

    /**
     * Records the page so tearDown closes it.
     */
    private fun open(path: String) = BridgePage(server, user, path).also { page = it }

    /**
     * Searches every box of the user for the posting map whose "id" equals the given id, under the
     * server's monitor; first throws if no box holds it.
     */
    private fun posting(id: Long) = synchronized(server) { user.boxes.flatMap { it.postings }.first { it["id"] == id } }

    @Test
    fun aPostingsPageTrashesMarksUnseenAndMovesItsPostingThenGoesBack() {
        val tickets = server.deliver(user, "imbox", "Your tickets", "trains@example.com")
        val lunch = server.deliver(user, "imbox", "Lunch on Friday", "bo@example.com")
        val news = server.deliver(user, "imbox", "The news", "paper@example.com")
        // Starting as seen makes the later mark_unseen observable as a change from true to false
        // on the server.
        synchronized(server) { posting(lunch)["seen"] = true }
        // Opened from the Imbox, the page is told that all three actions are there.
        val page = open("/topics/$tickets")
        val delegate = page.controller.get().delegate
        // The handoff actions depend on the app's local box list, so nothing is sent until it has
        // been filled from the server; the wait gives up after 20 seconds.
        waitUntil(20_000, "the boxes synced") { runBlocking { GlobalContext.get().get<BoxRepository>().dao().loadBoxes() }.isNotEmpty() }
        // Reads data.actions of the most recent reply as strings; it fails if no reply has arrived
        // yet.
        fun actions() = page.lastReplyMessage()!!.getAsJsonObject("data").getAsJsonArray("actions").map { it.asString }
        // Matches only TextViews that are actually shown and have exactly this text.
        fun shown(text: String) = views(page.controller.get().window.decorView).any { it is TextView && it.isShown && it.text.toString() == text }
        // Navigates in the same stack and idles the main looper, so the new destination is current
        // before the next message.
        fun goTo(path: String) {
            delegate.navigate(server.url + path)
            page.idle()
        }
        page.send("handoff", "connect")
        // The connect reply lists the actions in this order when the page was opened from the
        // Imbox.
        assertEquals(listOf("move_posting", "mark_unseen", "trash"), actions())
        // A trash without its posting is refused: the page stays.
        page.send("handoff", "trash", """{"body":{}}""")
        // assertSame proves the refused trash left the very same fragment on top, with no
        // navigation.
        assertSame(page.fragment, delegate.currentNavDestination)

        page.send("handoff", "trash", """{"body":{"posting_id":$tickets}}""")
        // The trash reaches the server asynchronously, so its flag is polled for up to 10 seconds.
        waitUntil(10_000, "the trash on the server") { synchronized(server) { posting(tickets)["trashed"] == true } }
        waitUntil(10_000, "the trash's message") { shown("Moved to the trash") }
        // After a successful trash the app goes back to the Imbox page that the topic was opened
        // from.
        assertEquals("${server.url}/imbox", delegate.currentNavDestination!!.location)

        goTo("/topics/$lunch")
        page.send("handoff", "mark_unseen", """{"body":{"posting_id":$lunch}}""")
        waitUntil(10_000, "the posting unseen on the server") { synchronized(server) { posting(lunch)["seen"] == false } }
        assertEquals("${server.url}/imbox", delegate.currentNavDestination!!.location)

        // first throws if the user has no box of kind "laterbox".
        val later = user.boxes.first { it.kind == "laterbox" }
        goTo("/topics/$news")
        page.send("handoff", "move_posting", """{"body":{"box_id":${later.id},"posting_id":$news}}""")
        waitUntil(10_000, "the move on the server") { synchronized(server) { later.postings.any { it["id"] == news } } }
        assertEquals("${server.url}/imbox", delegate.currentNavDestination!!.location)

        // A move into a box the app doesn't know fails, and says so.
        goTo("/topics/$lunch")
        // No box has Long.MAX_VALUE as its id, so the app cannot resolve the target box.
        page.send("handoff", "move_posting", """{"body":{"box_id":${Long.MAX_VALUE},"posting_id":$lunch}}""")
        waitUntil(10_000, "the error message") { shown("That didn't work. Please try again.") }
        // Even a failed move still goes back to the Imbox.
        assertEquals("${server.url}/imbox", delegate.currentNavDestination!!.location)
        // The snackbar's manager outlives the test: its time runs out here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

        // Opened from another posting's page, trash is not offered.
        goTo("/topics/$lunch")
        // Opening news from lunch's page leaves a posting page beneath it, and the next connect
        // reflects that.
        goTo("/topics/$news")
        page.send("handoff", "connect")
        assertEquals(listOf("move_posting", "mark_unseen"), actions())
    }

    @Test
    fun theOfflineComponentTellsThePageTheNetworkStateAtConnectAndAtEachChange() {
        val page = open("/feedbox")
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val network = connectivity.activeNetwork!!
        fun offline() = page.lastReplyMessage()!!.getAsJsonObject("data").get("offline").asBoolean
        // A message it doesn't know gets no answer.
        assertEquals("", page.send("offline", "status"))
        // The shadow starts with an active network, so the connect is answered with offline false.
        page.send("offline", "connect")
        assertEquals(false, offline())
        // Iterating a copy keeps callbacks that register or unregister during delivery from
        // disturbing the loop.
        shadowOf(connectivity).networkCallbacks.toList().forEach { it.onLost(network) }
        // The reply is posted to the main looper, so idling is needed before it can be read.
        page.idle()
        assertEquals(true, offline())
        shadowOf(connectivity).networkCallbacks.toList().forEach { it.onAvailable(network) }
        page.idle()
        assertEquals(false, offline())
    }

    @Test
    fun theCableComponentConnectsThePagesCableWhileTheScreenIsStartedAndDisconnectsItWhenItStops() {
        val page = open("/feedbox")
        // The default argument is evaluated at each call, so event() always reads the reply
        // current at that moment.
        fun event(reply: JsonObject? = page.lastReplyMessage()) = reply!!.get("event").asString
        // An unknown event gets no answer.
        assertEquals("", page.send("cable", "subscribe", """{"channel":"boxes"}"""))
        page.send("cable", "connect", """{"channel":"boxes"}""")
        assertEquals("cable-connect", event())
        assertEquals("boxes", page.lastReplyMessage()!!.getAsJsonObject("data").get("channel").asString)
        // Stopping the activity is what sends cable-disconnect; pausing first keeps the lifecycle
        // order valid.
        page.controller.pause().stop()
        assertEquals("cable-disconnect", event())
        // Bringing the screen back to started connects the cable again.
        page.controller.restart()
        assertEquals("cable-connect", event())
    }

    @Test
    fun theWaitingOnPromptShowsADateSheetWhoseButtonAnswersThePageWithTheDate() {
        val page = open("/feedbox")
        fun prompt(startDate: String) = page.send("bubble-up-waiting-on", "prompt",
            """{"title":"Bubble up if no reply by","submit":{"title":"Schedule"},"startDate":"$startDate"}""")
        fun bubbleUpOnDate() = page.lastReplyMessage()!!.getAsJsonObject("data").get("bubbleUpOnDate").asString
        prompt("2026-12-20")
        // The cast throws if the latest dialog is not a bottom sheet, which would mean the prompt
        // showed something else.
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertEquals("Bubble up if no reply by", sheet.findViewById<TextView>(R.id.title)!!.text.toString())
        val field = sheet.findViewById<EditText>(R.id.date_input)!!
        // The field is prefilled with the prompt's start date exactly as sent.
        assertEquals("2026-12-20", field.text.toString())
        // The field opens the date picker.
        field.performClick()
        page.idle()
        // The picker is added to the fragment's parent manager under the tag "DatePicker".
        assertTrue(page.fragment.parentFragmentManager.findFragmentByTag("DatePicker") is MaterialDatePicker<*>)
        val schedule = sheet.findViewById<Button>(R.id.schedule)!!
        assertEquals("Schedule", schedule.text.toString())
        schedule.performClick()
        page.idle()
        // Scheduling answers the prompt with the field's date and dismisses the sheet.
        assertEquals("2026-12-20", bubbleUpOnDate())
        assertFalse(sheet.isShowing)

        // Another date typed in the field is the one sent.
        prompt("2026-12-21")
        val second = ShadowDialog.getLatestDialog() as BottomSheetDialog
        // The text typed into the field, not the start date, is what the reply carries.
        second.findViewById<EditText>(R.id.date_input)!!.setText("2027-01-05")
        second.findViewById<Button>(R.id.schedule)!!.performClick()
        page.idle()
        assertEquals("2027-01-05", bubbleUpOnDate())

        // A prompt whose start date is no date shows no sheet.
        prompt("someday")
        // A start date that cannot be parsed creates no new dialog, so the latest is still the
        // second sheet.
        assertSame(second, ShadowDialog.getLatestDialog())
    }

    @Test
    fun theClipsBarShowsThePagesClipWhoseTapAnswersThePageAndHidesTheBar() {
        val page = open("/feedbox")
        val bar = page.fragment.requireView().findViewById<View>(R.id.action_bar_clips_include)
        // A display without its item is refused: no bar.
        assertEquals("", page.send("clips", "display", "{}"))
        assertFalse(bar.isVisible)
        page.send("clips", "display", """{"item":{"title":"Clip this"}}""")
        assertTrue(bar.isVisible)
        page.tap(bar, "Clip this")
        // The tap answers the page's display message.
        assertEquals("display", page.lastReplyMessage()!!.get("event").asString)
        assertFalse(bar.isVisible)

        // Another clip shows in its place, and the page can hide it.
        page.send("clips", "display", """{"item":{"title":"Clip that","index":1}}""")
        assertTrue(bar.isVisible)
        // The new clip's title is among the bar's texts.
        assertTrue(views(bar).any { (it as? TextView)?.text?.toString() == "Clip that" })
        page.send("clips", "hide")
        assertFalse(bar.isVisible)
    }
}
