package com.evberio.hey.library.origin.feature.boxes.inbox

import android.os.Looper
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ItemTouchHelper
import com.evberio.hey.library.origin.feature.prefs.HeyCachePrefs
import com.evberio.hey.library.origin.feature.prefs.PersistentPrefs
import com.evberio.hey.library.origin.feature.stickies.composeNode
import com.evberio.hey.library.origin.helpers.SwipeAction
import com.evberio.hey.library.origin.models.CoverArt
import com.evberio.hey.library.origin.models.database.Posting
import com.evberio.hey.library.resources.R
import com.evberio.hey.main.MainActivity
import mailserver.MailServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import testing.closeApp
import testing.launchSignedIn
import testing.layOutLists
import testing.signIn
import testing.useTestWorkManager
import testing.views
import testing.waitUntil

/** The native Imbox at /imbox, as the running app shows it from the box database that sync fills. */
@RunWith(RobolectricTestRunner::class)
class InboxTest {
    private val server = MailServer().start()
    private val user = server.addUser("ada@example.com", "right horse", "Ada")
    private val screens = mutableListOf<ActivityController<MainActivity>>()

    @Before
    fun setUp() = useTestWorkManager()

    @After
    fun tearDown() {
        // Compose in a destroyed activity breaks Compose in later classes: pause and stop instead.
        screens.forEach { it.pause().stop() }
        closeApp(server)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun openImbox(): InboxFragment {
        val controller = launchSignedIn(server, user).also { screens += it }
        waitUntil(20_000, "the Imbox") { idle(); controller.get().delegate.currentNavDestination is InboxFragment }
        return controller.get().delegate.currentNavDestination as InboxFragment
    }

    private val InboxFragment.postings get() = adapter.items.mapNotNull { it.data as? Posting }

    private fun InboxFragment.waitForPostings(what: String, check: (List<Posting>) -> Boolean) =
        waitUntil(20_000, what) { idle(); check(postings) }

    private fun onServer(id: Long) = synchronized(server) { user.boxes.flatMap { it.postings }.first { it["id"] == id } }

    @Test
    fun theImboxListsTheServersPostingsAndATapOpensOneAndMarksItSeen() {
        val lunch = server.deliver(user, "imbox", "Lunch on Friday", "bob@example.com")
        server.deliver(user, "imbox", "Your tickets", "travel@example.com")
        val imbox = openImbox()
        imbox.waitForPostings("the postings") { shown -> shown.map { it.name }.toSet() == setOf("Lunch on Friday", "Your tickets") }

        val row = imbox.adapter.items.indexOfFirst { (it.data as? Posting)?.id == lunch }
        imbox.inboxBinding.list.scrollToPosition(row)
        idle()
        imbox.inboxBinding.list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        idle()

        assertEquals("${server.url}/topics/$lunch", (imbox.activity as MainActivity).delegate.currentNavDestination!!.location)
        waitUntil(20_000, "seen on the server") { onServer(lunch)["seen"] == true }
    }

    /** Swipes the row of posting [id] towards [direction] as ItemTouchHelper reports it. */
    private fun InboxFragment.swipe(id: Long, direction: Int) {
        val row = adapter.items.indexOfFirst { (it.data as? Posting)?.id == id }
        inboxBinding.list.scrollToPosition(row)
        idle()
        swipeCallback!!.onSwiped(inboxBinding.list.findViewHolderForAdapterPosition(row)!!, direction)
        idle()
    }

    @Test
    fun aSwipeAppliesTheSwipeActionChosenForItsDirection() {
        val tickets = server.deliver(user, "imbox", "Your tickets", "travel@example.com")
        val imbox = openImbox()
        GlobalContext.get().get<PersistentPrefs>().rightSwipeAction = SwipeAction.REPLY_LATER
        imbox.waitForPostings("the posting") { shown -> shown.any { it.id == tickets } }

        imbox.swipe(tickets, ItemTouchHelper.RIGHT)

        waitUntil(20_000, "moved to Reply Later on the server") {
            synchronized(server) { user.boxes.first { it.kind == "laterbox" }.postings.any { it["id"] == tickets } }
        }
        imbox.waitForPostings("the posting gone from the Imbox") { shown -> shown.none { it.id == tickets } }
        GlobalContext.get().get<PersistentPrefs>().rightSwipeAction = SwipeAction.SEEN_UNSEEN
    }

    @Test
    fun swipingAnUnseenPostingMarksItSeenAndSwipingItAgainMarksItUnseen() {
        val lunch = server.deliver(user, "imbox", "Lunch on Friday", "bob@example.com")
        val imbox = openImbox()
        imbox.waitForPostings("the unseen posting") { shown -> shown.any { it.id == lunch && !it.seen } }

        imbox.swipe(lunch, ItemTouchHelper.LEFT)
        waitUntil(20_000, "seen on the server") { onServer(lunch)["seen"] == true }
        imbox.waitForPostings("the posting shown as seen") { shown -> shown.any { it.id == lunch && it.seen } }

        imbox.swipe(lunch, ItemTouchHelper.LEFT)
        waitUntil(20_000, "unseen on the server") { onServer(lunch)["seen"] == false }
    }

    @Test
    fun theHeaderShowsTheScreenersCount() {
        synchronized(server) { user.pendingClearances = 3 }
        val imbox = openImbox()

        waitUntil(20_000, "the screener's count") { idle(); imbox.inboxBinding.header.screenerText.text?.toString() == "3 new senders to screen" }
        assertEquals(View.VISIBLE, imbox.inboxBinding.header.screenerLayout.visibility)
    }

    @Test
    fun theSeenHeadersCoverArtPreviewShowsTheCoverArtInFull() {
        val seen = server.deliver(user, "imbox", "Last week's notes", "bob@example.com")
        synchronized(server) { onServer(seen)["seen"] = true }
        val prefs = signIn(server, user.email, user.password).koinScope.get<HeyCachePrefs>()
        prefs.covertArt = CoverArt(fileLocation = "file:///cover.png", maximized = false)
        val imbox = openImbox()
        fun row(id: Int): View? { layOutLists(imbox.requireView(), 3000); return views(imbox.inboxBinding.list).firstOrNull { it.id == id } }
        waitUntil(20_000, "the seen header's preview") { idle(); row(R.id.cover_art_preview)?.isVisible == true }
        assertFalse(row(R.id.cover_art_add_button)!!.isVisible)

        row(R.id.cover_art_preview)!!.performClick()
        waitUntil(20_000, "the stickies row") { idle(); composeNode(imbox.requireActivity(), "Add a sticky") != null }
        assertTrue(prefs.covertArt!!.maximized)
    }

    @Test
    fun withTheCoverArtShownTheImboxShowsTheStickiesRow() {
        val seen = server.deliver(user, "imbox", "Last week's notes", "bob@example.com")
        synchronized(server) { onServer(seen)["seen"] = true }
        server.deliver(user, "imbox", "Lunch on Friday", "bob@example.com")
        signIn(server, user.email, user.password).koinScope.get<HeyCachePrefs>().covertArt = CoverArt(fileLocation = "file:///cover.png")
        val imbox = openImbox()

        waitUntil(20_000, "the stickies row") { idle(); composeNode(imbox.requireActivity(), "Add a sticky") != null }
        // The cover art takes the seen postings' place.
        assertEquals(listOf("Lunch on Friday"), imbox.postings.map { it.name })
    }
}
